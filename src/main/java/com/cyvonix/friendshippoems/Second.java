/*
 * Reads three lists for one category (messages, ids and favourite flags, each in id order) and
 * shows one row per message. A row's star flips the flag in the database and in the in-memory list
 * at the same position, then redraws that row, so the three lists must keep the same length and
 * order. A missing "cid" extra reads as 0.
 */
package com.cyvonix.friendshippoems;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The poems of the category whose id comes in the extra "cid", each with a star that marks or
 * unmarks it as a favourite.
 */
public class Second extends AppCompatActivity {

    DataBaseHelper baseHelper;
    /**
     * Index i of each list belongs to the same poem; favs holds "0" for a poem that is not a
     * favourite.
     */
    ArrayList<String> poems, ids, favs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);

        int cid = getIntent().getIntExtra("cid", 0);
        baseHelper = new DataBaseHelper(getApplicationContext());
        poems = baseHelper.getPoems(cid);
        ids = baseHelper.getPoemIds(cid);
        favs = baseHelper.getPoemFavorites(cid);

        RecyclerView list = findViewById(R.id.poems);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PoemAdapter());
    }

    private class PoemAdapter extends RecyclerView.Adapter<PoemAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            TextView title, text;
            ImageView star;

            Holder(View v) {
                super(v);
                title = v.findViewById(R.id.poemTitle);
                text = v.findViewById(R.id.quotestxt);
                star = v.findViewById(R.id.favimg);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poem_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Split as Recyadapter does: the title between <h4> and </h4>, the text after it.
            String poem = poems.get(position);
            // Each message must open with the four characters <h4> and contain </h4>: the title
            // starts at index 4, and end + 5 skips the five characters of </h4> to reach the text.
            int end = poem.indexOf("</h4>");
            holder.title.setText(poem.substring(4, end));
            holder.text.setText(Html.fromHtml(poem.substring(end + 5)));

            // Any flag other than "0" counts as a favourite.
            boolean fav = !favs.get(position).equals("0");
            holder.star.setImageResource(fav ? R.drawable.stars : R.drawable.inactive1);
            holder.star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder's position is read at click time, not the position captured at
                    // bind, because a bound holder can be at a different position by then.
                    int at = holder.getAdapterPosition();
                    String now = favs.get(at).equals("0") ? "1" : "0";
                    baseHelper.updateFavorite(Integer.parseInt(now), Integer.parseInt(ids.get(at)));
                    // The cached flag is updated along with the database, so the rebind that
                    // notifyItemChanged causes draws the new star.
                    favs.set(at, now);
                    notifyItemChanged(at);
                }
            });
        }

        @Override
        public int getItemCount() {
            return poems.size();
        }
    }
}
