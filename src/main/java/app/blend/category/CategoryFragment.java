/*
 * Shows one category's background images as a four-column grid that grows in pages of 15 as the
 * user scrolls. onCreateView reads the category id and device width from the arguments, sets up
 * the grid and calls loadCategory. loadCategory takes the full list from the PreferenceHelper
 * cache or, when nothing is cached and the network is up, from a single Firebase read that is then
 * cached. loadPage copies the next slice of items into loadedItems, which is the same list the
 * PhotoAdapter displays. The scroll listener asks for more only when the end of the grid is
 * visible and no page is pending. PhotoAdapter also reads and writes the shared static
 * BlendActivity.selectedBackgrounds to mark and add favorites.
 */
package app.blend.category;

import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import com.solrevel.blendphoto.PreferenceHelper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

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

import app.blend.ui.AppUtils;

public class CategoryFragment extends Fragment {

    /**
     * Read from the "category_id" argument; while it stays null, nothing is loaded.
     */
    public String categoryId = null;
    public int imageSize;
    public LinearLayout noInternetLayout;
    public GridLayoutManager layoutManager;
    public ProgressBar progressBar;
    public PhotoAdapter adapter;
    public RecyclerView recycler;
    /**
     * Full list for the category, taken from the cache or from Firebase; loadedItems holds the
     * part shown so far and is handed to PhotoAdapter by reference, so appending to it and
     * notifying the adapter shows a new page.
     */
    public ArrayList<BlendBackModel> items;
    public ArrayList<BlendBackModel> loadedItems = new ArrayList();
    /**
     * Category key, used both as the PreferenceHelper cache key and as the prefix of favorite and
     * unlock ids.
     */
    public String cacheKey = "";
    /**
     * Guards the scroll listener against queuing another load; loadPage clears it after appending
     * a later page.
     */
    public boolean loadingMore = false;
    /**
     * Cleared by loadPage once a start index runs past the end of items; after that, scrolling no
     * longer asks for pages.
     */
    public boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page_layout, container, false);
        this.progressBar = rootView.findViewById(R.id.pbSubCategory);
        this.recycler = rootView.findViewById(R.id.rvSubCategory);
        this.noInternetLayout = rootView.findViewById(R.id.no_internet_fragment);
        if (this.getArguments() != null) {
            this.categoryId = this.getArguments().getString("category_id");
            // Side of each square thumbnail in pixels: a quarter of the width minus the
            // R.dimen.four size, so a width of 1080 gives 270 before the subtraction; it stays 0
            // when there are no arguments.
            this.imageSize = this.getArguments().getInt("deviceWidth") / 4 - (int) this.getResources().getDimension(R.dimen.four);
        }
        // Four columns, orientation 1 (vertical), not reversed.
        this.layoutManager = new GridLayoutManager(this.getActivity(), 4, 1, false);
        this.recycler.setHasFixedSize(true);
        this.recycler.setNestedScrollingEnabled(false);
        this.recycler.setLayoutManager(this.layoutManager);
        this.recycler.addOnScrollListener(this.scrollListener);
        if (this.categoryId != null) {
            this.loadCategory(this.categoryId);
        }

        return rootView;
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            final int visibleItemCount = CategoryFragment.this.layoutManager.getChildCount();
            final int totalItemCount = CategoryFragment.this.layoutManager.getItemCount();
            final int firstVisibleItem = CategoryFragment.this.layoutManager.findFirstVisibleItemPosition();

            // Fires when the last visible position reaches the item count, e.g. 15 loaded items
            // with 12 children from position 3 gives 12 + 3 >= 15; lists of 12 or fewer items
            // never ask for more, and firstVisibleItem >= 0 skips the NO_POSITION case of an empty
            // layout.
            if (!loadingMore && hasMore && (visibleItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0 && totalItemCount > 12) {

                // Posted rather than run here, so the load starts after this scroll callback
                // returns.
                recyclerView.post(new ScrollLoadRunnable(CategoryFragment.this));
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
        }
    };

    /**
     * A cached list wins and the network is never touched; an empty cached list leaves the grid as
     * it is; with no cache and no network, the retry layout is shown instead.
     */
    public final void loadCategory(String categoryKey) {
        this.cacheKey = categoryKey;
        if (PreferenceHelper.getList(this.getActivity(), this.cacheKey) != null) {
            this.items = new ArrayList();
            this.items.addAll(PreferenceHelper.getList(this.getActivity(), this.cacheKey));
            if (this.items.size() >= 1) {
                this.loadingMore = false;
                // Start from an empty shown list so that loadPage(0) builds the first page afresh.
                this.loadedItems.clear();
                loadPage(0);
                return;
            }
            return;
        }
        if (AppUtils.isNetworkAvailable(this.getActivity())) {
            this.noInternetLayout.setVisibility(View.GONE);
            // Empties the visible grid before the fetch; adapter.items is the loadedItems list, so
            // both clears act on the same list.
            if (this.adapter != null) {
                this.loadedItems.clear();
                adapter.items.clear();
                adapter.notifyDataSetChanged();
            }
            this.progressBar.setVisibility(View.VISIBLE);
            // One-time read of BlendMePhotoCatLandscape/<categoryKey>, with children in ascending
            // key order.
            BlendMeApplication.firebaseDatabase.child("BlendMePhotoCatLandscape").child(categoryKey).orderByKey().addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                    CategoryFragment.this.items = new ArrayList();
                    for (com.google.firebase.database.DataSnapshot child : dataSnapshot.getChildren()) {
                        BlendBackModel backModel = child.getValue(BlendBackModel.class);
                        CategoryFragment.this.items.add(backModel);
                    }
                    if (CategoryFragment.this.items.size() >= 1) {
                        CategoryFragment.this.loadingMore = false;
                        // Reversing puts the highest keys first in the grid and in the cached
                        // copy.
                        Collections.reverse(CategoryFragment.this.items);
                        CategoryFragment.this.loadPage(0);
                        // cache the loaded list under the category key
                        FragmentActivity activity = CategoryFragment.this.getActivity();
                        String key = CategoryFragment.this.cacheKey;
                        ArrayList<BlendBackModel> list = CategoryFragment.this.items;
                        PreferenceHelper.putList(activity, key, list);
                    }
                    // Hidden even when the read returned no children; in that case the grid stays
                    // empty and nothing is cached.
                    CategoryFragment.this.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                    // Skips the toast once the fragment is detached, because getString needs an
                    // attached context.
                    if (!CategoryFragment.this.isAdded()) return;
                    Toast.makeText(CategoryFragment.this.getActivity(), CategoryFragment.this.getString(R.string.dataloadfailed), Toast.LENGTH_LONG).show();
                    CategoryFragment.this.progressBar.setVisibility(View.GONE);
                }
            });
            return;
        }
        this.noInternetLayout.setVisibility(View.VISIBLE);
        this.noInternetLayout.setOnClickListener(new CategoryRetryClickListener(this));
    }

    /**
     * Appends items from start up to start+15 to loadedItems, clipped to the list end; with 40
     * items, start 30 adds indexes 30 to 39, and start 40 adds nothing and clears hasMore. Start 0
     * also creates a fresh PhotoAdapter over loadedItems, while later starts only notify the
     * existing one.
     */
    public final void loadPage(int start) {
        // The first page shows no spinner; later pages show it until the slice is appended.
        if (start != 0) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        int endIndex = start + 15;
        if (this.items.size() > start) {
            if (this.items.size() < endIndex) {
                endIndex = this.items.size();
            }
            for (int index = start; index < endIndex; index++) {
                this.loadedItems.add(this.items.get(index));
            }

            if (start == 0) {
                this.progressBar.setVisibility(View.GONE);
                this.adapter = new PhotoAdapter(this.loadedItems);
                this.recycler.setAdapter(this.adapter);
                return;
            }
            this.progressBar.setVisibility(View.GONE);
            this.loadingMore = false;

            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
                return;
            }

            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.hasMore = false;

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }

    }

    // inner classes ----------------------
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CategoryFragment fragment = CategoryFragment.this;

        /**
         * View type 1: onCreateViewHolder builds a PhotoViewHolder for this type and an
         * AdViewHolder for every other type.
         */
        public int adViewType = 1;
        public ArrayList<BlendBackModel> items;

        /**
         * Adds a copy of backModel to the static BlendActivity.selectedBackgrounds, with its id
         * prefixed by categoryKey and a like count of 1, so that isFavorite can match it by that
         * composite id.
         */
        public final void addFavorite(String categoryKey, BlendBackModel backModel) {
            BlendBackModel favModel = new BlendBackModel();
            favModel.setId(categoryKey + backModel.getId());
            favModel.setIsads(backModel.getIsads());
            favModel.setUrl(backModel.getUrl());
            favModel.setTurl(backModel.getTurl());
            favModel.setLikecount(1L);
            BlendActivity.selectedBackgrounds.add(favModel);
        }

        /**
         * Linear scan of the shared selection for the id categoryKey + backModel.getId(); returns
         * true on the first match.
         */
        public final boolean isFavorite(String categoryKey, BlendBackModel backModel) {
            for (BlendBackModel model : BlendActivity.selectedBackgrounds) {
                if ((categoryKey + backModel.getId()).equals(model.getId())) {
                    return true;
                }
            }
            return false;
        }

        public PhotoAdapter(ArrayList<BlendBackModel> list) {
            this.items = list;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final BlendBackModel model = this.items.get(i);

            if (viewHolder instanceof PhotoViewHolder) {
                PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
                // Loads the getTurl thumbnail, resized to the square cell size, with a placeholder
                // shown while it downloads.
                RequestCreator imageLoadRequest = Picasso.get().load(model.getTurl());
                imageLoadRequest.placeholder(R.drawable.placebackground);
                imageLoadRequest.resize(imageSize, imageSize);
                imageLoadRequest.into(holder.image, null);

                // Skips the scan when nothing is selected; either way the icon is reset on each
                // bind because holders are recycled.
                if (BlendActivity.selectedBackgrounds.size() > 0) {
                    if (isFavorite(cacheKey, model)) {
                        holder.selectedIcon.setImageResource(R.drawable.favselected);
                    } else {
                        holder.selectedIcon.setImageResource(R.drawable.unfavourite);
                    }
                } else {
                    holder.selectedIcon.setImageResource(R.drawable.unfavourite);
                }

                // INVISIBLE rather than GONE keeps the icon's space, so cells keep one layout in
                // both modes.
                if (BlendActivity.backgroundSelectMode) {
                    holder.selectedIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.selectedIcon.setVisibility(View.INVISIBLE);
                }


                holder.image.setOnClickListener(new BlendItemClickListener(this, viewHolder, model, holder));
                return;
            }

            // Any holder that is not a PhotoViewHolder is an AdViewHolder here, since
            // onCreateViewHolder creates only these two.
            AdViewHolder holder = (AdViewHolder) viewHolder;
            RequestCreator imageLoadRequest = Picasso.get().load(model.getTurl());
            imageLoadRequest.placeholder(R.drawable.placebackground);
            imageLoadRequest.resize(imageSize, imageSize);
            imageLoadRequest.into(holder.adImage, null);
            holder.adImage.setOnClickListener(new BackgroundClickListener(this, viewHolder));
            return;
        }

        @Override
        public int getItemViewType(int i) {
            if (BlendMeApplication.isAdsRemoved) {
                return 2;
            }

            if (this.items.get(i).getIsads() == 1) {
                // locked items keep the ad view type until they are unlocked
                FragmentActivity activity = CategoryFragment.this.getActivity();
                String key = CategoryFragment.this.cacheKey + this.items.get(i).getId();
                boolean unlocked = PreferenceHelper.getBoolean(activity, key);
                if (unlocked) {
                    return 2;
                } else {
                    return this.adViewType;
                }
            }
            return 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view;
            if (this.adViewType == i) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.onlineitemlist, viewGroup, false);
                return new PhotoViewHolder(view);
            }
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false);
            return new AdViewHolder(view);
        }

        // inner class --------
        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public ImageView selectedIcon;

            /**
             * Forces the image to an imageSize square before the first layout, so the cell matches
             * the resized thumbnail; AdViewHolder does the same.
             */
            public PhotoViewHolder(View view) {
                super(view);
                this.image = view.findViewById(R.id.ivImage);
                this.image.getLayoutParams().height = imageSize;
                this.image.getLayoutParams().width = imageSize;
                this.image.requestLayout();
                ProgressBar progressBar = view.findViewById(R.id.progressbar);
                this.selectedIcon = view.findViewById(R.id.imgselected);
            }
        }

        // inner class --------
        public class AdViewHolder extends RecyclerView.ViewHolder {
            public ImageView adImage;

            public AdViewHolder(View view) {
                super(view);

                this.adImage = view.findViewById(R.id.ivImage);
                this.adImage.getLayoutParams().height = imageSize;
                this.adImage.getLayoutParams().width = imageSize;
                this.adImage.requestLayout();
                ProgressBar progressBar = view.findViewById(R.id.progressbar);
            }
        }
    }
}
