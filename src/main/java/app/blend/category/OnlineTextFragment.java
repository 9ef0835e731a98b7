/*
 * Lists downloadable fonts from the "BlendMeFontNew" node of the Firebase database and downloads a
 * chosen font file into the app's font directory. onCreateView sets up a vertical list and the
 * close button; when online it starts a single-value query handled by CategoryLoadCallback, and
 * otherwise it shows a toast. downloadFont builds a target path from the model's id and URL
 * extension and starts a FileDownloader task that reports to FontDownloadListener. FontAdapter
 * draws each thumbnail with Glide and shows the download label only when the font file is not
 * already on disk.
 */
package app.blend.category;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.bumptech.glide.Glide;
import app.blend.ui.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.MainActivity;
import com.solrevel.blendphoto.model.BlendBackModel;

import java.util.ArrayList;

public class OnlineTextFragment extends Fragment implements View.OnClickListener {
    public RecyclerView fontList;
    public FontAdapter adapter;
    public ArrayList<BlendBackModel> models;
    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.online_text_layout, container, false);
        this.fontList = view.findViewById(R.id.rlFontList);
        this.progressBar = view.findViewById(R.id.mPbTextOnline);
        ImageView closeBtn = view.findViewById(R.id.imgclseddfontlist);
        closeBtn.setOnClickListener(this);
        this.fontList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // requireActivity throws if the fragment is not attached, so this check must run while the
        // view is being created.
        if (AppUtils.isNetworkAvailable(requireActivity())) {
            this.progressBar.setVisibility(View.VISIBLE);
            BlendMeApplication.firebaseDatabase.child("BlendMeFontNew").orderByKey().addListenerForSingleValueEvent(
                    new CategoryLoadCallback(this)
            );
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_connection), Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    public void downloadFont(BlendBackModel model) {
        if (AppUtils.isNetworkAvailable(requireActivity())) {
            // The progress indicator is shown before the fonts directory is checked.
            AppUtils.showProgress(requireActivity(), 1);
            String url = model.getUrl();
            String cacheDir = BlendMeApplication.appPaths.fontsDir;
            // The file name is the model id followed by whatever AppUtils.getFileExtension returns
            // for the URL; onBindViewHolder checks for the same name, so the two must build it the
            // same way.
            String id = model.getId() + AppUtils.getFileExtension(model.getUrl());
            // When the fonts directory is null, no download task is created.
            if (cacheDir != null) {
                String path = FileDownloadUtils.generateFilePath(cacheDir, id);
                BaseDownloadTask downloadTask = FileDownloader.getImpl().create(url);
                // False means the path names the target file itself, not a directory to download
                // into.
                downloadTask.setPath(path, false);
                // Caps how many progress callbacks the task sends, and sets the minimum interval
                // in milliseconds between speed updates.
                downloadTask.setCallbackProgressTimes(300);
                downloadTask.setMinIntervalUpdateSpeed(400);
                downloadTask.setListener(new FontDownloadListener(this));
                downloadTask.start();
            }
        } else {
            Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the close button is handled; the cast throws if the host activity is not
        // MainActivity.
        if (v.getId() == R.id.imgclseddfontlist) {
            ((MainActivity) requireActivity()).onBackPressed();
        }
    }


    public class FontAdapter extends RecyclerView.Adapter {
        public final OnlineTextFragment fragment = OnlineTextFragment.this;
        public ArrayList<BlendBackModel> models;

        public FontAdapter(ArrayList<BlendBackModel> models) {
            this.models = models;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online_ttf, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            FontViewHolder viewHolder = (FontViewHolder) holder;
            viewHolder.downloadLabel.setVisibility(View.INVISIBLE);

            // The listener captures the position at bind time, and a rebind replaces it with the
            // current one.
            viewHolder.downloadLabel.setOnClickListener(new FontDownloadClickListener(this, position));
            // The label stays hidden for a font already in the fonts directory, so only missing
            // fonts offer a download.
            if (AppUtils.fileExists(BlendMeApplication.appPaths.fontsDir + "/" + models.get(position).getId() + AppUtils.getFileExtension(models.get(position).getUrl()))) {
                viewHolder.downloadLabel.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.downloadLabel.setVisibility(View.VISIBLE);
            }

            // Glide is tied to the activity's lifecycle, so loads stop when the activity is
            // destroyed.
            Glide.with(OnlineTextFragment.this.requireActivity())
                    .load(this.models.get(position).getTurl())
                    .listener(new ImageLoadListener(this))
                    .into(viewHolder.thumbnail);
        }

        @Override
        public int getItemCount() {
            return this.models.size();
        }

        /**
         * Every row reports id 0; this only matters when stable ids are turned on.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView downloadLabel;
            public ImageView thumbnail;

            public FontViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.ivFirst);
                this.downloadLabel = view.findViewById(R.id.txtDownload);
            }
        }
    }

}
