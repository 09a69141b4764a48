package app.gallery;

import android.content.Intent;
import android.view.View;

import com.meldelio.statussaverforwhatsapp.SavedImageView;

public class SavedImageClickListener implements View.OnClickListener {
    public final int position;
    public final MediaAdapter adapter;

    public SavedImageClickListener(MediaAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,SavedImageView.class);
        // Sends the path and the index. The position is fixed at construction, so a list that
        // changes before the click can point it at another file.
        intent.putExtra("path",adapter.files.get(position).getPath());
        intent.putExtra("pos",position);
        adapter.context.startActivity(intent);
    }
}
