package c.b.a;

/**
 * Stand-in for a download manager library's request priority, under the name the code uses:
 * waiting requests of higher priority start first.
 */
public enum q {
    LOW,
    MEDIUM,
    HIGH
}
