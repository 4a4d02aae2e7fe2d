// Stand-in for the Daguerre image picker's DaguerreActivity (library not served): lists the device's media
// from the MediaStore in a grid of "spanCount" columns, lets the user tick up to "maxSelectable" of them and
// returns them as the DaguerreMediaModel list "modelResult". "mimeType" is read as a MediaStore media type
// (3 = videos, otherwise images); "theme" is the style the screen uses.
package com.jay.daguerre.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jay.daguerre.model.DaguerreMediaModel;

import java.util.ArrayList;

public class DaguerreActivity extends Activity {
    private final ArrayList<DaguerreMediaModel> media = new ArrayList<>();
    private final ArrayList<DaguerreMediaModel> chosen = new ArrayList<>();
    private int maxSelectable;
    private TextView doneView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra("theme", 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        maxSelectable = Math.max(1, intent.getIntExtra("maxSelectable", 1));
        int spanCount = Math.max(1, intent.getIntExtra("spanCount", 3));
        loadMedia(intent.getIntExtra("mimeType", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        doneView = new TextView(this);
        doneView.setGravity(Gravity.END);
        doneView.setPadding(padding, padding, padding, padding);
        doneView.setOnClickListener(v -> finishWithChosen());
        layout.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(this);
        grid.setNumColumns(spanCount);
        int cellSize = getResources().getDisplayMetrics().widthPixels / spanCount;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return media.size();
            }

            @Override
            public Object getItem(int position) {
                return media.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(DaguerreActivity.this);
                    ImageView image = new ImageView(DaguerreActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                    TextView mark = new TextView(DaguerreActivity.this);
                    mark.setText("✓");
                    mark.setTextColor(Color.WHITE);
                    mark.setBackgroundColor(0x80000000);
                    mark.setGravity(Gravity.CENTER);
                    cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                }
                DaguerreMediaModel model = media.get(position);
                Glide.with(DaguerreActivity.this).load(Uri.parse(model.getUriString())).into((ImageView) cell.getChildAt(0));
                cell.getChildAt(1).setVisibility(chosen.contains(model) ? View.VISIBLE : View.GONE);
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(media.get(position)));
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        showCount();
    }

    private void loadMedia(int mediaType) {
        Uri base = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(base, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(base, cursor.getLong(0));
                media.add(new DaguerreMediaModel(cursor.getString(1), cursor.getString(2), uri.toString()));
            }
        }
    }

    private void toggle(DaguerreMediaModel model) {
        if (chosen.contains(model)) {
            chosen.remove(model);
        } else if (chosen.size() < maxSelectable) {
            chosen.add(model);
        } else if (maxSelectable == 1) {
            // with room for one, a new tap replaces the earlier choice
            chosen.clear();
            chosen.add(model);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        doneView.setText(String.format("完成(%d/%d)", chosen.size(), maxSelectable));
        doneView.setEnabled(!chosen.isEmpty());
    }

    private void finishWithChosen() {
        Intent result = new Intent();
        result.putParcelableArrayListExtra("modelResult", chosen);
        setResult(RESULT_OK, result);
        finish();
    }
}
