/*
 * Shows the device's images from the media store in a grid, newest first, with an optional camera
 * tile at position 0. It returns the chosen absolute file paths to the caller. onCreate reads the
 * options from the Intent and wires the views, then loads the images at once or after the read
 * permission is granted. The parallel lists ids and paths hold one entry per image, the adapter
 * maps grid positions onto them by subtracting offset, and selected holds the chosen paths. A tap
 * toggles a selection, or finishes at once in single mode; the camera tile asks for camera access,
 * and a successful capture ends the picker.
 */
package com.ixvevio.imgselect;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.ixvevio.imgselect.utils.ImageSelector;
import com.ixvevio.imgselect.utils.MediaPermissionCompat;
import com.ixvevio.imgselect.utils.SystemBarCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * The picture picker started by {@link ImageSelector}: a grid of the phone's pictures, newest
 * first. It answers RESULT_OK with the chosen absolute paths in "select_result"; a photo taken
 * with the camera is saved under the app's own folder.
 */
public class ImageSelectorActivity extends Activity {
    /**
     * Request codes are kept distinct so onRequestPermissionsResult and onActivityResult can tell
     * the read permission, the camera permission and the capture apart.
     */
    private static final int READ_CODE = 1, CAMERA_PERMISSION_CODE = 2, CAMERA_CODE = 3;

    private boolean single, canPreview;
    /**
     * offset is 1 when the camera tile takes grid position 0, and 0 otherwise. Grid position p
     * shows image p - offset, so with the camera on, position 3 shows paths.get(2). A maxCount of
     * 0 means no limit.
     */
    private int maxCount, offset;
    /**
     * ids and paths are parallel: the same index gives one image's media store id, used to load
     * its picture, and its file path, used for the result.
     */
    private final ArrayList<Long> ids = new ArrayList<>();
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * Holds the chosen paths in tap order. It is not final because a recreated activity replaces
     * it with the saved list.
     */
    private ArrayList<String> selected = new ArrayList<>();
    /**
     * The file the camera is asked to write to; it is set only once the capture intent has
     * started.
     */
    private String cameraPath;
    private BaseAdapter adapter;
    private Button btnConfirm;
    private ImageView ivPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imgselect_main);
        SystemBarCompat.apply(this);
        Intent intent = getIntent();
        single = intent.getBooleanExtra(ImageSelector.SINGLE, false);
        canPreview = intent.getBooleanExtra(ImageSelector.CAN_PREVIEW, true);
        maxCount = intent.getIntExtra(ImageSelector.MAX_SELECT_COUNT, 0);
        offset = intent.getBooleanExtra(ImageSelector.USE_CAMERA, true) ? 1 : 0;
        // Restores the selection and the pending camera file after recreation, for example when
        // the activity is rebuilt while the camera app is in front.
        if (savedInstanceState != null) {
            selected = savedInstanceState.getStringArrayList("selected");
            cameraPath = savedInstanceState.getString("camera_path");
        }

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        // The button is disabled while the selection is empty (see updateConfirm), so this always
        // returns at least one path.
        btnConfirm.setOnClickListener(v -> finishWith(selected));
        // The bottom bar with the confirm button is needed only when several pictures can be
        // chosen.
        findViewById(R.id.rl_bottom_bar).setVisibility(single ? View.GONE : View.VISIBLE);
        ivPreview = (ImageView) findViewById(R.id.iv_preview);
        // Tapping the enlarged preview hides it again, just as Back does.
        ivPreview.setOnClickListener(v -> ivPreview.setVisibility(View.GONE));
        updateConfirm();

        GridView grid = (GridView) findViewById(R.id.gv_images);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onPick(position));
        grid.setOnItemLongClickListener((parent, view, position, id) -> {
            // Returning false leaves the long press unconsumed on the camera tile or when previews
            // are off.
            if (!canPreview || position < offset) {
                return false;
            }
            Glide.with(this).load(uriAt(position - offset)).into(ivPreview);
            ivPreview.setVisibility(View.VISIBLE);
            return true;
        });

        if (MediaPermissionCompat.canReadImages(this)) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, MediaPermissionCompat.permissionsForMedia(0), READ_CODE);
        }
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves both lists empty, so the grid shows only the camera tile, if there
        // is one.
        if (cursor != null) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                // Rows without a file path are skipped for both lists together, which keeps ids
                // and paths aligned.
                if (cursor.getString(dataColumn) != null) {
                    ids.add(cursor.getLong(idColumn));
                    paths.add(cursor.getString(dataColumn));
                }
            }
            cursor.close();
        }
        // This is needed because the adapter was attached in onCreate before the data arrived.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the content Uri of an image from its id. Glide loads this Uri for both thumbnails and
     * previews; index is already shifted by offset.
     */
    private Uri uriAt(int index) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ids.get(index));
    }

    private void onPick(int position) {
        if (position < offset) {
            if (MediaPermissionCompat.hasCameraAccess(this)) {
                openCamera();
            } else {
                ActivityCompat.requestPermissions(this, MediaPermissionCompat.permissionsForCamera(), CAMERA_PERMISSION_CODE);
            }
            return;
        }
        String path = paths.get(position - offset);
        if (single) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        // remove returns true when the path was already chosen, so a second tap deselects it, and
        // only new picks are checked against the limit. With maxCount 9 and nine chosen, a tenth
        // tap shows the tip and changes nothing.
        if (!selected.remove(path)) {
            if (maxCount > 0 && selected.size() >= maxCount) {
                Toast.makeText(this, getString(R.string.imgselect_max_tip, maxCount), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(path);
        }
        // Redraws the check marks and then the count on the button.
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        btnConfirm.setEnabled(!selected.isEmpty());
        // With a limit, the label gets both the count and maxCount; without one, only the count.
        btnConfirm.setText(maxCount > 0 ? getString(R.string.imgselect_confirm_max, selected.size(), maxCount)
                : getString(R.string.imgselect_confirm, selected.size()));
    }

    private void openCamera() {
        // The file name uses the current time in milliseconds, so each capture gets a new file in
        // the app's pictures folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            // The camera app gets a FileProvider content Uri with write permission rather than a
            // raw path; the authority must match a provider the app declares.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".imgselect.provider", file);
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), CAMERA_CODE);
            // Recorded only after startActivityForResult returns without throwing, so a failed
            // start leaves the previous value in place.
            cameraPath = file.getAbsolutePath();
        } catch (RuntimeException e) {
            // No camera app, or no external storage for the photo.
            Toast.makeText(this, R.string.imgselect_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used by the confirm button, by a tap in single mode and by a finished capture; the caller
     * reads the list under ImageSelector.SELECT_RESULT.
     */
    private void finishWith(ArrayList<String> result) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, result));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture keeps the picker open with the current selection.
        if (requestCode == CAMERA_CODE && resultCode == RESULT_OK && cameraPath != null) {
            ArrayList<String> one = new ArrayList<>();
            one.add(cameraPath);
            finishWith(one);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_CODE) {
            if (MediaPermissionCompat.canReadImages(this)) {
                loadImages();
            } else {
                Toast.makeText(this, R.string.imgselect_no_read, Toast.LENGTH_SHORT).show();
                // Without read access there is nothing to show, so the picker closes and the
                // caller sees a cancel.
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (requestCode == CAMERA_PERMISSION_CODE) {
            if (MediaPermissionCompat.hasCameraAccess(this)) {
                openCamera();
            } else {
                Toast.makeText(this, R.string.imgselect_no_camera_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves exactly the state that onCreate restores: the selection and the pending photo
        // file.
        outState.putStringArrayList("selected", selected);
        outState.putString("camera_path", cameraPath);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview; only a second press leaves the picker.
        if (ivPreview.getVisibility() == View.VISIBLE) {
            ivPreview.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Adds one extra item for the camera tile when offset is 1.
            return paths.size() + offset;
        }

        @Override
        public Object getItem(int position) {
            // The camera tile has no item. Every other position returns its path, which getView
            // checks against selected.
            return position < offset ? null : paths.get(position - offset);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Views are reused when convertView is given, so both branches below must reset
                // the image and the check mark.
                convertView = getLayoutInflater().inflate(R.layout.imgselect_item, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.iv_image);
            View check = convertView.findViewById(R.id.iv_check);
            if (position < offset) {
                // Clearing cancels any Glide load still pending for a reused view, which would
                // otherwise replace the camera icon.
                Glide.with(ImageSelectorActivity.this).clear(image);
                image.setImageResource(R.drawable.imgselect_camera);
                check.setVisibility(View.GONE);
            } else {
                Glide.with(ImageSelectorActivity.this).load(uriAt(position - offset)).centerCrop().into(image);
                check.setVisibility(selected.contains(getItem(position)) ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }
    }
}
