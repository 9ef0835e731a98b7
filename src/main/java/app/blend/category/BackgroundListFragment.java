/*
 * Shows the background images of one category in a four-column grid and fills it page by page from
 * a full list. loadCategory puts that full list into backgrounds. It reads a list stored in
 * preferences under the category key if there is one. Otherwise, when the network is up, it does a
 * one-time read of the BlendMePhotoCategory node in the Firebase database and then stores the
 * result. With no network it shows a retry layout. appendPage copies the next slice of up to 15
 * items into displayedItems, which the adapter shows, and the scroll listener calls it when the
 * grid reaches its end.
 */
package app.blend.category;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import com.solrevel.blendphoto.PreferenceHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import app.blend.ui.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.backgroundblend.BlendActivity;
import com.solrevel.blendphoto.model.BlendBackModel;

import java.util.ArrayList;
import java.util.Collections;

public class BackgroundListFragment extends Fragment {

    /**
     * Side length in pixels of each square grid cell, set in onCreateView and used by both view
     * holders and by the Picasso resize calls.
     */
    public int imageSize;
    public BackgroundAdapter adapter;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Full item list of the current category; displayedItems holds the prefix of it that is shown
     * so far.
     */
    public ArrayList<BlendBackModel> backgrounds;
    public GridLayoutManager layoutManager;
    public LinearLayout noInternetLayout;
    public String categoryId = null;
    /**
     * The adapter is built over this same list object, so adding to it and then notifying the
     * adapter updates the grid.
     */
    public ArrayList<BlendBackModel> displayedItems = new ArrayList<>();
    /**
     * The scroll listener asks for a new page only while this is false.
     */
    public boolean isLoading = false;
    /**
     * appendPage clears this once no items remain past the count already shown, which stops any
     * further scroll-triggered paging.
     */
    public boolean hasMore = true;
    public String categoryKey = "";

    /**
     * previousTotal is the number of items already shown, so the page starts at that index and
     * copies backgrounds from previousTotal up to min(previousTotal + 15, size). For example, with
     * 40 items and previousTotal 30, nextTotal is capped from 45 to 40 and 10 items are added. The
     * next call, with 40, finds nothing left and takes the else branch.
     */
    public final void appendPage(int previousTotal) {
        // The spinner is shown only for later pages; the first page is copied at once from a list
        // already in memory.
        if (previousTotal != 0)
            this.progressBar.setVisibility(View.VISIBLE);
        if (this.backgrounds.size() > previousTotal) {
            int nextTotal = previousTotal + 15;
            if (this.backgrounds.size() < nextTotal)
                nextTotal = this.backgrounds.size();
            for (int i = previousTotal; i < nextTotal; i++){
                this.displayedItems.add(this.backgrounds.get(i));
            }
            // A first page always builds a new adapter over displayedItems and attaches it,
            // replacing any earlier adapter.
            if (previousTotal == 0) {
                this.progressBar.setVisibility(View.GONE);
                adapter = new BackgroundAdapter(this.displayedItems);
                this.recyclerView.setAdapter(this.adapter);
            } else {
                this.progressBar.setVisibility(View.GONE);
                this.isLoading = false;
                if (adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
            }
        } else {
            this.progressBar.setVisibility(View.GONE);
            this.hasMore = false;
            if (adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }


    }

    /**
     * Stores the key first, because getItemViewType, the favourite checks and the preference cache
     * all build their keys from categoryKey.
     */
    public final void loadCategory(String categoryKey) {
        this.categoryKey = categoryKey;
        // A stored list takes priority over the network even when the device is online.
        if (PreferenceHelper.getList(getActivity(), categoryKey) != null) {
            this.backgrounds = new ArrayList<>();
            this.backgrounds.addAll(PreferenceHelper.getList(getActivity(), categoryKey));
            // An empty stored list shows nothing and leaves the spinner as it is.
            if (this.backgrounds.size() >= 1) {
                this.isLoading = false;
                // Clears the earlier category's items so page 0 starts from an empty prefix
                // instead of appending to old items.
                this.displayedItems.clear();
                appendPage(0);
            }
        } else if (AppUtils.isNetworkAvailable(getActivity())) {
            this.noInternetLayout.setVisibility(View.GONE);
            // Empties the grid before the fetch. adapter.models is the displayedItems list passed
            // in when the adapter was built.
            if (adapter != null) {
                this.displayedItems.clear();
                adapter.models.clear();
                adapter.notifyDataSetChanged();
            }
            this.progressBar.setVisibility(View.VISIBLE);
            // The one-time read delivers the children ordered by key; onDataChange turns each
            // child into a BlendBackModel.
            BlendMeApplication.firebaseDatabase.child("BlendMePhotoCategory").child(categoryKey).orderByKey().addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    backgrounds = new ArrayList<>();
                    for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                        BlendBackModel backgroundModel = dataSnapshot.getValue(BlendBackModel.class);
                        backgrounds.add(backgroundModel);
                    }
                    if (backgrounds.size() >= 1) {
                        isLoading = false;
                        // Reversing makes the grid show the children in descending key order. The
                        // reversed list is what gets stored, so later loads from preferences keep
                        // the same order.
                        Collections.reverse(backgrounds);
                        appendPage(0);
                        FragmentActivity activity = getActivity();
                        String key = BackgroundListFragment.this.categoryKey;
                        ArrayList<BlendBackModel> items = backgrounds;
                        // Cache the loaded list in the preferences
                        PreferenceHelper.putList(activity, key, items);
                    }
                    // Runs even when the node has no children; in that case nothing is stored and
                    // the grid stays empty.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    // Returns at once when the fragment is detached, since getString and the toast
                    // both need an attached context.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), getString(R.string.dataloadfailed), Toast.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            this.noInternetLayout.setVisibility(View.VISIBLE);
            // Taps on the no-internet layout are handed to BackgroundRetryClickListener, which is
            // given this fragment.
            this.noInternetLayout.setOnClickListener(new BackgroundRetryClickListener(this));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page_layout, container, false);
        this.progressBar = view.findViewById(R.id.pbSubCategory);
        this.recyclerView = view.findViewById(R.id.rvSubCategory);
        this.noInternetLayout = view.findViewById(R.id.no_internet_fragment);
        // Without arguments, categoryId stays null, nothing is loaded and imageSize stays 0.
        if (getArguments() != null) {
            this.categoryId = getArguments().getString("category_id");
            // One quarter of the device width, minus the four dimension in pixels. For example, a
            // width of 1080 with that dimension at 8 px gives 270 - 8 = 262 px per cell.
            this.imageSize = (getArguments().getInt("deviceWidth") / 4) - ((int) getResources().getDimension(R.dimen.four));
        }
        this.layoutManager = new GridLayoutManager(getActivity(), 4, RecyclerView.VERTICAL, false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Attached before any load starts, so paging works as soon as the first page has been set.
        this.recyclerView.addOnScrollListener(this.scrollListener);
        if (this.categoryId != null) {
            loadCategory(this.categoryId);
        }
        return view;
    }

    //OnScrollListener handle on backgrounds scrolling
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        // Requests the next page when the last visible position reaches the end of the items:
        // visible children plus the first visible position must be at least the item count. For
        // example, 15 items with the first visible at 3 and 12 children visible gives 15 >= 15,
        // which triggers. Grids holding 12 or fewer items never page. The append is posted so the
        // data change and notify run after this scroll callback returns, not inside it.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();

            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (!isLoading && hasMore &&
                    (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                if (totalItemCount > 12) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            appendPage(displayedItems.size());
                        }
                    });
                }
            }
        }
    };

    /**
     * Binds the shown models to one of two view types. Type 1 (defaultViewType) uses the
     * onlineitemlist layout with a favourite icon; any other type uses the image_item layout.
     */
    public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final BackgroundListFragment fragment = BackgroundListFragment.this;
        public int defaultViewType = 1;
        public ArrayList<BlendBackModel> models;

        BackgroundAdapter(ArrayList<BlendBackModel> models) {
            this.models = models;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (this.defaultViewType == viewType) {
                return new BackgroundViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.onlineitemlist, viewGroup, false));
            } else {
                return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false));
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (!BlendMeApplication.isAdsRemoved) {
                return models.get(position).getIsads() == 1 ? (PreferenceHelper.getBoolean(getActivity(), categoryKey + models.get(position).getId()) ? 2 : defaultViewType) : 2;
            } else {
                return 2;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final BlendBackModel model = this.models.get(position);

            if (holder instanceof BackgroundViewHolder) {
                BackgroundViewHolder headerHolder = (BackgroundViewHolder) holder;
                RequestCreator request = Picasso.get().load(model.getTurl());
                request.placeholder(R.drawable.placebackground);
                request.resize(imageSize, imageSize);
                request.into(headerHolder.image, null);
                // The icon shows as selected only when the shared selectedBackgrounds list holds
                // an entry whose id equals categoryKey + model id. An empty list skips the scan.
                if (BlendActivity.selectedBackgrounds.size() > 0) {
                    if (isFavorite(categoryKey, model))
                        headerHolder.favIcon.setImageResource(R.drawable.favselected);
                    else
                        headerHolder.favIcon.setImageResource(R.drawable.unfavourite);

                } else {
                    headerHolder.favIcon.setImageResource(R.drawable.unfavourite);
                }
                // The favourite icon shows only in select mode; INVISIBLE keeps its space in the
                // cell.
                if (BlendActivity.backgroundSelectMode) {
                    headerHolder.favIcon.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.favIcon.setVisibility(View.INVISIBLE);
                }
                // The listener receives the adapter, the holder, the model and the typed holder,
                // so it can change the selection for this cell.
                headerHolder.image.setOnClickListener(new SelectionToggleListener(this, holder, model, headerHolder));
            } else {
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                RequestCreator request = Picasso.get().load(model.getTurl());
                request.placeholder(R.drawable.placebackground);
                request.resize(imageSize, imageSize);
                request.into(imageHolder.image, null);
                // Cells of the other type get PreviewClickListener, which receives the adapter and
                // the holder.
                imageHolder.image.setOnClickListener(new PreviewClickListener(this, holder));
            }

        }

        /**
         * Looks for an entry whose id is name + item id, the format saveFavorite writes. It stops
         * at the first match and returns false for an empty list.
         */
        public final boolean isFavorite(String name, BlendBackModel item) {
            boolean flag = false;
            for (BlendBackModel selected : BlendActivity.selectedBackgrounds) {
                String blendName = name + item.getId();
                String fav = selected.getId();
                if (blendName.equals(fav)) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }

        /**
         * Adds a copy of the item whose id is prefixed with the category name so that isFavorite
         * can find it again, with likecount reset to 0. Nothing here checks for an existing entry,
         * so two calls add two copies.
         */
        public final void saveFavorite(String name, BlendBackModel item) {
            BlendBackModel favorite = new BlendBackModel();
            favorite.setId(name + item.getId());
            favorite.setIsads(item.getIsads());
            favorite.setUrl(item.getUrl());
            favorite.setTurl(item.getTurl());
            favorite.setLikecount(0L);
            BlendActivity.selectedBackgrounds.add(favorite);
        }

        @Override
        public int getItemCount() {
            return models.size();
        }

        public class BackgroundViewHolder extends RecyclerView.ViewHolder {

            public ImageView image, favIcon;

            /**
             * Makes the image square at imageSize before the first layout; favIcon is the
             * selection marker that onBindViewHolder toggles.
             */
            BackgroundViewHolder(View view) {
                super(view);
                this.image = view.findViewById(R.id.ivImage);
                this.image.getLayoutParams().height = imageSize;
                this.image.getLayoutParams().width = imageSize;
                this.image.requestLayout();
                this.favIcon = view.findViewById(R.id.imgselected);
            }
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public ImageView image;

            /**
             * Sizes the preview image to the same square as the other cell type so both kinds line
             * up in the grid.
             */
            ImageViewHolder(View view) {
                super(view);
                this.image = view.findViewById(R.id.ivImage);
                this.image.getLayoutParams().height = imageSize;
                this.image.getLayoutParams().width = imageSize;
                this.image.requestLayout();
                ProgressBar mProgressView = view.findViewById(R.id.progressbar);
            }
        }
    }
}
