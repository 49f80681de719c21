/*
 * Drives the picture-menu dialog. loadPictures reads the question from the intent, keeps the
 * options whose image is cached and fills the grid. onPictureSelected writes the chosen option
 * back into that same question and hands it to the view. The two must be called in that order,
 * because onPictureSelected relies on the operation and options that loadPictures stored.
 * PictureAdapter shares the options list and reads the file at the same position.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the options of a "PicMenuOperation" whose image the survey has cached, and returns the
 * picked one.
 */
public class PicMenuPresenterImpl implements PicMenuPresenter {
    public final PicMenuView view;
    public final CacheStore cacheStore;
    /**
     * Null until loadPictures reads it from the intent's "PicMenuOperation" extra;
     * onPictureSelected then fills it in place.
     */
    public PicMenuResult operation;
    /**
     * Options that passed the cache check, index-aligned with the files list given to the adapter.
     */
    public final List<JSONObject> options = new ArrayList<>();

    public PicMenuPresenterImpl(PicMenuView view, CacheStore cacheStore) {
        this.view = view;
        this.cacheStore = cacheStore;
    }

    @Override
    public boolean loadPictures(Context context, Intent intent, Survey survey, GridView gridView) {
        operation = intent.getParcelableExtra("PicMenuOperation");
        view.showTitle(operation.getTitle());
        List<File> files = new ArrayList<>();
        try {
            JSONArray array = DefaultMenuModel.readOptions(operation.getSource(), survey, cacheStore);
            for (int i = 0; i < array.length(); i++) {
                JSONObject option = array.getJSONObject(i);
                File file = ResourceManagerImpl.resourceFile(cacheStore, survey, option.getString("image_url"));
                // Options without a cached image are dropped from both lists together, so
                // positions stay aligned. With three options where only the first and third are
                // cached, the grid shows two cells and position 1 is the third option.
                if (file.isFile()) {
                    options.add(option);
                    files.add(file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any JSON or read error fails the whole load, even if some options were already
            // added.
            return false;
        }
        if (options.isEmpty()) {
            return false;
        }
        gridView.setAdapter(new PictureAdapter(context, options, files));
        return true;
    }

    @Override
    public void onPictureSelected(Context context, AdapterView<?> parent, View itemView, int position, long id) {
        // position indexes the filtered list, not the original JSON array.
        JSONObject option = options.get(position);
        // The page shows the picture from its URL, which the survey's cached resources answer.
        operation.setValue(option.optString("value"));
        operation.setLabelText(option.optString("label"));
        operation.setImagePath(option.optString("image_url"));
        view.deliverResult(new Intent().putExtra("PicMenuOperation", operation));
    }

    /**
     * One cell per option: its cached picture scaled down, and its label.
     */
    public static class PictureAdapter extends BaseAdapter {
        public final Context context;
        public final List<JSONObject> options;
        public final List<File> files;

        public PictureAdapter(Context context, List<JSONObject> options, List<File> files) {
            this.context = context;
            this.options = options;
            this.files = files;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when the grid offers one and inflates a new one only
            // otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
            }
            ((ImageView) convertView.findViewById(ViewIds.list_item_image))
                    .setImageBitmap(BitmapUtils.decodeSampledFile(files.get(position).getAbsolutePath(), 200, 200));
            ((TextView) convertView.findViewById(ViewIds.grid_item_label)).setText(options.get(position).optString("label"));
            return convertView;
        }
    }
}
