// Replaces the "bingo" image picker library (com.zjrb.bingo, not served by any registry): the gallery screen.
// Shows the images in the device's public Pictures and DCIM folders (and one folder level below) in a grid,
// newest first, optionally with a camera cell first; the user picks up to the configured count and taps
// "完成". Returns RESULT_OK with ImagePicker.EXTRA_RESULT = the picked images' file URIs.
package com.zjrb.bingo.support.xsb.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zjrb.bingo.core.ImagePicker;
import com.zjrb.bingo.support.xsb.XsbConfigBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XsbImagePickerActivity extends Activity {
    private final List<File> images = new ArrayList<>();
    private final List<File> selected = new ArrayList<>();
    private int maxCount;
    private boolean multiSelect;
    private boolean showCamera;
    private int cellSize;
    private TextView done;
    private BaseAdapter adapter;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent in = getIntent();
        if (in.getIntExtra(XsbConfigBuilder.THEME, 0) != 0) {
            setTheme(in.getIntExtra(XsbConfigBuilder.THEME, 0));
        }
        super.onCreate(savedInstanceState);
        maxCount = Math.max(1, in.getIntExtra(XsbConfigBuilder.MAX_COUNT, 1));
        multiSelect = in.getBooleanExtra(XsbConfigBuilder.MULTI_SELECT, false);
        showCamera = in.getBooleanExtra(XsbConfigBuilder.SHOW_CAMERA, false);
        int span = Math.max(1, in.getIntExtra(XsbConfigBuilder.SPAN_COUNT, 4));
        cellSize = getResources().getDisplayMetrics().widthPixels / span;
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 1);
        findImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 1);
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", 0);
        cancel.setOnClickListener(v -> finish());
        done = barText("", 0);
        done.setOnClickListener(v -> {
            if (selected.isEmpty()) {
                finish();
            } else {
                finishWithResult();
            }
        });
        bar.addView(cancel);
        bar.addView(barText("选择图片", 1), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);
        root.addView(bar);
        GridView grid = new GridView(this);
        grid.setNumColumns(span);
        grid.setAdapter(adapter = new GridAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> onPick(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        updateDone();
    }

    private TextView barText(String text, int gravityCenter) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(32, 32, 32, 32);
        view.setGravity(gravityCenter == 1 ? Gravity.CENTER : Gravity.START);
        return view;
    }

    private void findImages(File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory() && depth > 0) {
                findImages(f, depth - 1);
            } else if (f.isFile() && f.length() > 0 && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                    || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".webp"))) {
                images.add(f);
            }
        }
    }

    private void onPick(int position) {
        if (showCamera && position == 0) {
            takePhoto();
            return;
        }
        File image = images.get(showCamera ? position - 1 : position);
        if (!multiSelect) {
            selected.clear();
            selected.add(image);
            finishWithResult();
            return;
        }
        if (selected.contains(image)) {
            selected.remove(image);
        } else if (selected.size() < maxCount) {
            selected.add(image);
        } else {
            Toast.makeText(this, "最多选择" + maxCount + "张图片", Toast.LENGTH_SHORT).show();
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + maxCount + ")");
    }

    private void takePhoto() {
        File dir = new File(getFilesDir(), "bingo");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".bingo.provider", cameraFile);
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1);
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            selected.clear();
            selected.add(cameraFile);
            finishWithResult();
        }
    }

    private void finishWithResult() {
        ArrayList<String> uris = new ArrayList<>();
        for (File f : selected) {
            uris.add(Uri.fromFile(f).toString());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_RESULT, uris));
        finish();
    }

    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera && position == 0 ? null : images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(XsbImagePickerActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            File image = (File) getItem(position);
            if (image == null) {
                TextView camera = barText("拍照", 1);
                cell.addView(camera, new FrameLayout.LayoutParams(cellSize, cellSize));
                return cell;
            }
            ImageView thumb = new ImageView(XsbImagePickerActivity.this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getAbsolutePath(), options);
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, cellSize));
            options.inJustDecodeBounds = false;
            thumb.setImageBitmap(BitmapFactory.decodeFile(image.getAbsolutePath(), options));
            cell.addView(thumb, new FrameLayout.LayoutParams(cellSize, cellSize));
            if (selected.contains(image)) {
                thumb.setAlpha(0.6f);
                TextView check = barText(String.valueOf(selected.indexOf(image) + 1), 1);
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(0xFFE8453C);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}
