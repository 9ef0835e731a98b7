/*
 * Shows a horizontal strip of blend-effect thumbnails read once from the "BlendMeEffect" node of
 * the Firebase Realtime Database. onCreateView binds the views, reads the category id and item
 * size from the arguments, and calls loadEffects when an id was given. When the device is online,
 * loadEffects empties the current adapter, shows the progress bar and runs a single-value query;
 * on success it reverses the children and installs a new EffectAdapter. When offline it shows the
 * no-internet layout with a retry listener. The adapter gives ad-gated items that are not yet
 * unlocked in preferences a separate locked layout, and all other items the plain image layout.
 */
package app.blend.category;

import com.solrevel.blendphoto.PreferenceHelper;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;
import app.blend.ui.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.model.BlendBackModel;

import java.util.ArrayList;
import java.util.Collections;

public class BlendEffectFragment extends Fragment {
    /**
     * Read from the "category_id" argument; while it stays null, onCreateView loads nothing.
     */
    public String categoryId;
    /**
     * Records the id most recently passed to loadEffects; it starts as an empty string, not null.
     */
    public String currentCategoryId;
    public EffectAdapter adapter;
    public ArrayList<BlendBackModel> models;
    /**
     * Both item dimensions come from the same dimension resource, so cells are square, and they
     * stay 0 when the fragment has no arguments.
     */
    public int itemWidth;
    public int itemHeight;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout noInternetLayout;

    public BlendEffectFragment() {
        this.categoryId = null;
        this.currentCategoryId = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.overlay_fragment, container, false);
        this.progressBar = view.findViewById(R.id.pboverlayCategory);
        this.recyclerView = view.findViewById(R.id.rvoverlayimage);
        this.noInternetLayout = view.findViewById(R.id.no_internet_fragment);
        // The item size is only read inside this block, so a fragment created without a Bundle
        // sizes its cells to 0.
        if (getArguments() != null) {
            this.categoryId = getArguments().getString("category_id");
            this.itemWidth = (int) getResources().getDimension(R.dimen.sixzero);
            this.itemHeight = (int) getResources().getDimension(R.dimen.sixzero);
        }
        // Adapter changes don't resize the RecyclerView itself, so it can skip requesting a full
        // layout on each change.
        this.recyclerView.setHasFixedSize(true);
        // Stops the strip from passing its scrolling on to an enclosing scrolling parent.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        if (categoryId != null) {
            loadEffects(categoryId);
        }
        return view;
    }

    public final void loadEffects(String id) {
        this.currentCategoryId = id;
        if (AppUtils.isNetworkAvailable(getActivity())) {
            this.noInternetLayout.setVisibility(View.GONE);
            // The adapter holds the same list object as the models field, so clearing it empties
            // both, and the old thumbnails disappear while the new query runs.
            if (adapter != null) {
                adapter.models.clear();
                adapter.notifyDataSetChanged();
            }
            this.progressBar.setVisibility(View.VISIBLE);
            // A single-value listener fires once with the whole node and then detaches, so each
            // call to loadEffects fetches a fresh snapshot; orderByKey returns the children in key
            // order.
            BlendMeApplication.firebaseDatabase.child("BlendMeEffect").orderByKey().addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                @Override
                public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    BlendEffectFragment fragment = BlendEffectFragment.this;
                    // The callback can arrive after the fragment is detached, and getString would
                    // then throw, so nothing is shown in that case.
                    if (!fragment.isAdded()) return;
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.dataloadfailed), Toast.LENGTH_LONG).show();
                    fragment.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                    BlendEffectFragment fragment = BlendEffectFragment.this;
                    // A new list is built on each result, so the adapter created below never
                    // shares a list with an earlier adapter.
                    fragment.models = new ArrayList<>();
                    for (com.google.firebase.database.DataSnapshot child : snapshot.getChildren()) {
                        BlendBackModel model = child.getValue(BlendBackModel.class);
                        fragment.models.add(model);
                    }
                    // An empty snapshot installs no adapter, leaving the already cleared one in
                    // place, and only hides the progress bar.
                    if (fragment.models.size() >= 1) {
                        // newest entries first
                        Collections.reverse(fragment.models);
                        // Children with keys "a", "b" and "c" arrive in that order and end up as
                        // c, b, a after the reverse.
                        fragment.progressBar.setVisibility(View.GONE);
                        fragment.adapter = fragment.new EffectAdapter(fragment.models);
                        fragment.recyclerView.setAdapter(fragment.adapter);
                    }
                    // Runs in both branches, so the spinner is hidden whether or not any items
                    // arrived.
                    fragment.progressBar.setVisibility(View.GONE);
                }
            });
            // Leaves before the offline branch so the no-internet layout stays hidden.
            return;
        }
        this.noInternetLayout.setVisibility(View.VISIBLE);
        // Tapping the no-internet layout hands control to EffectRetryClickListener with this
        // fragment.
        this.noInternetLayout.setOnClickListener(new EffectRetryClickListener(this));
    }

    public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final BlendEffectFragment fragment = BlendEffectFragment.this;
        /**
         * View type 1 marks a locked ad-gated item; getItemViewType returns 2 for every other
         * item.
         */
        public int onlineViewType;
        public ArrayList<BlendBackModel> models;

        /**
         * Keeps a reference to the given list rather than a copy, which is why clearing it in
         * loadEffects also clears the fragment's models.
         */
        public EffectAdapter(ArrayList arrayList) {
            super();
            this.onlineViewType = 1;
            this.models = arrayList;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
            // Type 1 inflates the locked "onlineitemlist" layout; any other type inflates the
            // plain image layout.
            if (this.onlineViewType == n) {
                return new OfflineViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.onlineitemlist, viewGroup, false));
            }
            return new ImageCategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder recyclerView, int n) {
            BlendBackModel model = this.models.get(n);
            // Both branches load the same thumbnail URL with the same placeholder and size; only
            // the click listener differs between locked and plain items.
            if (recyclerView instanceof OfflineViewHolder) {
                OfflineViewHolder offlineViewHolder = (OfflineViewHolder) recyclerView;
                RequestCreator request = Picasso.get().load(model.getTurl());
                request.placeholder(R.drawable.placebackground);
                request.resize(BlendEffectFragment.this.itemWidth, BlendEffectFragment.this.itemHeight);
                request.into(offlineViewHolder.image, null);
                offlineViewHolder.image.setOnClickListener(new OverlayAdClickListener(this, recyclerView));
            } else {
                ImageCategoryViewHolder imageCategoryViewHolder = (ImageCategoryViewHolder) recyclerView;
                RequestCreator request = Picasso.get().load(model.getTurl());
                request.placeholder(R.drawable.placebackground);
                request.resize(BlendEffectFragment.this.itemWidth, BlendEffectFragment.this.itemHeight);
                request.into(imageCategoryViewHolder.image, null);
                imageCategoryViewHolder.image.setOnClickListener(new MainPreviewClickListener(this, recyclerView));
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Once ads are removed, every item uses the plain layout and the unlock preference is
            // not read.
            if (BlendMeApplication.isAdsRemoved) {
                return 2;
            } else if (this.models.get(position).getIsads().longValue() == 1L) {
                FragmentActivity activity = BlendEffectFragment.this.getActivity();
                // For an item with id "7", the key is "BlendMeEffect7"; when that preference is
                // false the item gets type 1, otherwise type 2.
                String key = "BlendMeEffect" + this.models.get(position).getId();
                boolean unlocked = PreferenceHelper.getBoolean(activity, key);
                if (!unlocked) {
                    return this.onlineViewType;
                } else {
                    return 2;
                }
            } else {
                return 2;
            }
        }

        @Override
        public int getItemCount() {
            return this.models.size();
        }

        public class OfflineViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public ImageView image;

            public OfflineViewHolder(View itemView) {
                super(itemView);
                this.cardView = itemView.findViewById(R.id.card_view);
                // The existing layout params are changed in place, so requestLayout is needed for
                // the new size to take effect.
                this.cardView.getLayoutParams().height = BlendEffectFragment.this.itemHeight;
                this.cardView.getLayoutParams().width = BlendEffectFragment.this.itemWidth;
                this.cardView.requestLayout();
                this.image = itemView.findViewById(R.id.ivImage);
            }
        }

        public class ImageCategoryViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public ImageView image;

            public ImageCategoryViewHolder(View itemView) {
                super(itemView);
                this.cardView = itemView.findViewById(R.id.card_view);
                // Same sizing as the locked holder, so both kinds of cell line up in the strip.
                this.cardView.getLayoutParams().height = BlendEffectFragment.this.itemHeight;
                this.cardView.getLayoutParams().width = BlendEffectFragment.this.itemWidth;
                this.cardView.requestLayout();
                this.image = itemView.findViewById(R.id.ivImage);
                ProgressBar mProgressBar = itemView.findViewById(R.id.progressbar);
            }
        }
    }

}
