/*
 * Fragment for writing a text sticker: an input box, a palette row, a two-column font grid and a
 * toggle that turns the chosen color into a filled background behind the text. The palette and
 * font listeners write into the shared fields textColor, backgroundColor, typeface, hasBackground
 * and selectedColorIndex, and the confirm button reads them to either update
 * MainActivity.currentTextSticker in edit mode, taken from the isEditNot argument, or build a new
 * TextStickerView on the main layout. Opening clears the window's fullscreen flag and shows the
 * keyboard; closing or confirming restores fullscreen and pops the back stack.
 */
package app.blend.category;

import androidx.fragment.app.FragmentTransaction;
import app.blend.ui.AppUtils;
import app.editor.textsticker.TextStickerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photoeditor.blendmephotoeditor.R;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.solrevel.blendphoto.BlendMeApplication;
import com.solrevel.blendphoto.MainActivity;
import com.solrevel.blendphoto.model.BlendBackModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextEditorFragment extends Fragment implements View.OnClickListener {
    public EditText textEditor;
    public RecyclerView colorList, fontList;
    public RelativeLayout fontLayout;
    public ImageView typeTextButton, fontButton, backgroundCheck;
    public FontAdapter fontAdapter;
    public ColorAdapter colorAdapter;
    /**
     * Checked before toggling or hiding the soft keyboard; the KeyboardVisibilityListener
     * registered in onCreateView is given this fragment.
     */
    public boolean keyboardShown;
    /**
     * Zero means no color; a new sticker then falls back to white, and in edit mode the sticker's
     * text is only replaced when this is nonzero.
     */
    public int textColor;
    /**
     * Fill color behind the text; zero means no fill, and a nonzero value loaded in edit mode
     * turns the background toggle on.
     */
    public int backgroundColor;
    public Typeface typeface;
    public boolean isEditMode;
    public boolean hasBackground;
    /**
     * Index into the palette list; with a background, index 0 (white) gives black text and any
     * other index gives white text.
     */
    public int selectedColorIndex;

    public TextEditorFragment() {
        keyboardShown = false;
        textColor = 0;
        backgroundColor = 0;
        typeface = null;
        isEditMode = false;
        hasBackground = false;
        selectedColorIndex = 0;
    }

    /**
     * Sets text and fill to the same color, then draws the visible text black or white for
     * contrast, with textColorMode being the palette index. Example: index 3, #007CF9, gives a
     * blue box with white text while textColor is also stored as that blue.
     */
    public final void applyTextColor(int color, int textColorMode) {
        backgroundColor = color;
        textColor = color;

        if (textColorMode == 0) {
            textEditor.setTextColor(Color.BLACK);
        } else {
            textEditor.setTextColor(Color.WHITE);
        }

        tintEditorBackground(color);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the buttons registered in onCreateView; any other id falls through to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.llTextClose:
                // The keyboard is hidden first so it is not left open after the editor is popped.
                if (keyboardShown) {
                    hideKeyboard();
                }
                popEditorFragment();
                return;
            case R.id.ivAddTextSticker:
                if (keyboardShown) {
                    hideKeyboard();
                }
                // The fragment is popped first; the colors below are still resolved from this
                // instance's fields before any sticker is touched.
                popEditorFragment();
                if (!hasBackground) {
                    //back fx 없는 경우엔 background색은 0으로 한다.
                    backgroundColor = 0;
                } else if (selectedColorIndex == 0) {
                    //back fx 있는 경우, 0번 색(흰색)이 선택되여 잇는 경우엔 글자 색을 검은색으로 한다.
                    textColor = Color.BLACK;
                } else {
                    //back fx 있는 경우, 0번색(흰색)이 선택되지 않은 경우엔 글자색을 흰색으로 한다.
                    textColor = Color.WHITE;
                }

                // Edit mode changes the existing sticker in place; nothing happens when
                // MainActivity holds no current sticker.
                if (isEditMode) {
                    String text = textEditor.getText().toString();
                    TextStickerView currentSticker = MainActivity.currentTextSticker;
                    if (currentSticker != null) {
                        currentSticker.setTextColor(textColor);
                        if (typeface != null) {
                            MainActivity.currentTextSticker.setTypefaceN(typeface);
                        }
                        MainActivity.currentTextSticker.setBackTextColor(backgroundColor);
                        if (textColor != 0) {
                            MainActivity.currentTextSticker.setText(text);
                        }
                    }
                } else {
                    // New sticker: the fill is applied only when nonzero, a zero textColor falls
                    // back to white, and the sticker becomes its own touch listener before it is
                    // added to mainTopLayout and stored as the current sticker.
                    MainActivity mainActivity = (MainActivity) getActivity();
                    String text = textEditor.getText().toString();
                    TextStickerView textSticker = new TextStickerView(mainActivity);
                    textSticker.setText(text);
                    if (typeface != null) {
                        textSticker.setTypefaceN(typeface);
                    }
                    if (backgroundColor != 0) {
                        textSticker.setBackTextColor(backgroundColor);
                    }
                    if (textColor != 0) {
                        textSticker.setTextColor(textColor);
                    } else {
                        textSticker.setTextColor(Color.WHITE);
                    }
                    mainActivity.exitEditMode();
                    textSticker.setOnTouchListener(textSticker);
                    mainActivity.mainTopLayout.addView(textSticker);
                    MainActivity.currentTextSticker = textSticker;
                }
                return;
            // Opening the font panel rebuilds its list through loadFontList each time, so files
            // added to the fonts folder since the last call are listed; the keyboard is hidden
            // while the panel shows.
            case R.id.ivFont:
                highlightIcon(fontButton);
                fontLayout.setVisibility(View.VISIBLE);
                loadFontList();
                if (keyboardShown) {
                    hideKeyboard();
                    return;
                }
                return;
            // Toggles the keyboard according to keyboardShown and hides the font panel in both
            // cases.
            case R.id.ivTypeTextHere:
                highlightIcon(typeTextButton);
                if (keyboardShown) {
                    hideKeyboard();
                } else {
                    showKeyboard();
                }
                fontLayout.setVisibility(View.GONE);
                return;
            case R.id.txt_backgroundCheck:
                if (hasBackground) {
                    //back fx가 있는 상태에서는 글자 색을 현재 색상으로 하고 back fx없는 상태로 한다.
                    if (backgroundColor != 0) textColor = backgroundColor;

                    // The fill is cleared and the editor tinted with zero, leaving the box
                    // transparent, while the chosen color survives in textColor. Example: a blue
                    // box with white text becomes blue text with no fill.
                    backgroundColor = 0;
                    tintEditorBackground(backgroundColor);
                    textEditor.setTextColor(textColor);
                    hasBackground = false;
                    backgroundCheck.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.tu));
                } else {
                    //back : 없는-->있는 상태때에는 글자색을 현재의 글자색으로 적용하게 한다.
                    hasBackground = true;
                    // Turning the fill on reuses applyTextColor: the current text color becomes
                    // the fill and selectedColorIndex picks black or white text. Example: red text
                    // at index 7 becomes a red box with white text.
                    applyTextColor(textColor, selectedColorIndex);
                    backgroundCheck.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ts));
                }
                return;
            case R.id.fabOnlineText:
                // The online text picker opens only with a network connection; it is added inside
                // fl_texteditorfragment on top of this editor and put on the back stack, so Back
                // returns here.
                if (AppUtils.isNetworkAvailable(requireActivity())) {
                    FragmentManager supportFragmentManager = ((MainActivity) requireActivity()).getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.add(R.id.fl_texteditorfragment, new OnlineTextFragment());
                    transaction.addToBackStack(OnlineTextFragment.class.getName());
                    transaction.commit();
                    return;
                }
                Toast.makeText(requireActivity(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                return;
            default:
        }
    }

    /**
     * Inflates the editor, wires the buttons to onClick, restores edit-mode values from
     * MainActivity, builds the palette once, registers for keyboard events and opens the keyboard.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.text_editor, container, false);
        // Fullscreen is cleared while the editor is open and added back in popEditorFragment.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        textEditor = v.findViewById(R.id.etForText);
        fontLayout = v.findViewById(R.id.rlFont);
        fontList = v.findViewById(R.id.rvAssestText);
        typeTextButton = v.findViewById(R.id.ivTypeTextHere);
        fontButton = v.findViewById(R.id.ivFont);
        colorList = v.findViewById(R.id.rvnormaltbgText);
        backgroundCheck = v.findViewById(R.id.txt_backgroundCheck);

        // getArguments must not be null here; a missing isEditNot entry means a new sticker.
        isEditMode = getArguments().getBoolean("isEditNot", false);

        //add text sticker
        v.findViewById(R.id.ivAddTextSticker).setOnClickListener(this);
        backgroundCheck.setOnClickListener(this);
        //type text box
        typeTextButton.setOnClickListener(this);
        //font button
        fontButton.setOnClickListener(this);
        //add text close button
        v.findViewById(R.id.llTextClose).setOnClickListener(this);
        //fab button for online text
        v.findViewById(R.id.fabOnlineText).setOnClickListener(this);


        fontList.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        colorList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        //default : white
        textColor = Color.WHITE;

        // Edit mode copies the sticker's values from MainActivity; a nonzero back color means the
        // sticker had a fill, so the toggle starts on with its ts icon.
        if (isEditMode) {
            textColor = ((MainActivity) getActivity()).editTextColor;
            typeface = ((MainActivity) getActivity()).fontTypeface;
            backgroundColor = ((MainActivity) getActivity()).editBackTextColor;

            if (backgroundColor != 0) {
                hasBackground = true;
                backgroundCheck.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ts));
            }

            textEditor.setText(((MainActivity) getActivity()).editText);
            textEditor.setTextColor(textColor);
            tintEditorBackground(backgroundColor);

            if (typeface != null) {
                textEditor.setTypeface(typeface);
            }
        }

        // The palette adapter is built once per fragment instance and reused if the view is
        // recreated, keeping its color list.
        if (colorAdapter == null) {
            int compColor;

            // The color to mark in the palette is the fill when a background is on, otherwise the
            // text color.
            if (hasBackground) {
                compColor = backgroundColor;
            } else {
                compColor = textColor;
            }

            // Twenty-three fixed colors; index 0 is white and index 2 black, and index 0 is the
            // one that gives black text in applyTextColor.
            ArrayList<Integer> colorPickerColors = new ArrayList<>();
            colorPickerColors.add(Color.parseColor("#FFFFFF"));
            colorPickerColors.add(Color.parseColor("#5D5D5D"));
            colorPickerColors.add(Color.parseColor("#000000"));
            colorPickerColors.add(Color.parseColor("#007CF9"));
            colorPickerColors.add(Color.parseColor("#00C04E"));
            colorPickerColors.add(Color.parseColor("#ffC939"));
            colorPickerColors.add(Color.parseColor("#ff7527"));
            colorPickerColors.add(Color.parseColor("#EC1A25"));
            colorPickerColors.add(Color.parseColor("#FF127A"));
            colorPickerColors.add(Color.parseColor("#C800F6"));
            colorPickerColors.add(Color.parseColor("#DDACFA"));
            colorPickerColors.add(Color.parseColor("#FF8BC1"));
            colorPickerColors.add(Color.parseColor("#FF9499"));
            colorPickerColors.add(Color.parseColor("#FFC08F"));
            colorPickerColors.add(Color.parseColor("#FFDE6F"));
            colorPickerColors.add(Color.parseColor("#5AFFC1"));
            colorPickerColors.add(Color.parseColor("#8EC9FC"));
            colorPickerColors.add(Color.parseColor("#00458A"));
            colorPickerColors.add(Color.parseColor("#006333"));
            colorPickerColors.add(Color.parseColor("#614D12"));
            colorPickerColors.add(Color.parseColor("#823A0F"));
            colorPickerColors.add(Color.parseColor("#690509"));
            colorPickerColors.add(Color.parseColor("#6D0230"));

            // In edit mode the first palette entry equal to compColor becomes selected; get(i) is
            // unboxed, so ARGB values are compared. With no match selectedColorIndex keeps its
            // earlier value, 0 for a fresh fragment.
            if (isEditMode) {
                for (int i = 0; i < colorPickerColors.size(); i++) {
                    if (colorPickerColors.get(i) == compColor) {
                        selectedColorIndex = i;
                        break;
                    }
                }
            }
            colorAdapter = new ColorAdapter(colorPickerColors);
        }
        colorList.setAdapter(colorAdapter);

        // keyboard visibility listener on the activity's content view, unregistered with the activity
        Activity activity = getActivity();
        KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityListener(this);
        KeyboardVisibilityEvent.setEventListener(activity, keyboardListener);

        textEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        showKeyboard();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Resets the editor to a fresh rounded_edittext drawable each call, then mutates it so the
     * fill is set on this copy only and not on the shared drawable state; the cast needs that
     * resource to be a GradientDrawable, and a color of zero leaves the box transparent.
     */
    public final void tintEditorBackground(int color) {
        textEditor.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.rounded_edittext));
        GradientDrawable drawable = (GradientDrawable) textEditor.getBackground().mutate();
        drawable.setColor(color);
        drawable.invalidateSelf();
    }

    /**
     * Restores fullscreen and pops the top entry of MainActivity's fragment back stack; both the
     * close and the confirm buttons call it.
     */
    public final void popEditorFragment() {
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FragmentManager supportFragmentManager =
                mainActivity.getSupportFragmentManager();
        supportFragmentManager.popBackStack();
    }

    /**
     * Focuses the input box and toggles the soft keyboard, so callers check keyboardShown first
     * where the keyboard may already be open; onCreateView calls it on open without a check.
     */
    public final void showKeyboard() {
        textEditor.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(2, 0);
        }
    }

    /**
     * Hides the keyboard using the focused view's window token; when nothing has focus a new
     * detached View is used, so getWindowToken is never called on null.
     */
    public final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        View focusedView = getActivity().getCurrentFocus();
        if (focusedView == null) {
            focusedView = new View(getActivity());
        }

        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Tints both toolbar icons white, then the given one light yellow, so only the passed icon
     * looks highlighted; MULTIPLY blends the tint with the icon's own pixels.
     */
    public final void highlightIcon(ImageView imageView) {
        fontButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
        typeTextButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.white), PorterDuff.Mode.MULTIPLY);
        imageView.setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_yellow), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Stores the typeface as well as showing it, because the confirm button applies the stored
     * field to the sticker.
     */
    public void setEditorTypeface(Typeface typeface) {
        this.typeface = typeface;
        textEditor.setTypeface(typeface);
    }

    /**
     * Font grid adapter: the first assetFontCount entries hold asset file names under fonts/, the
     * rest hold absolute paths of downloaded files.
     */
    public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
        public TextEditorFragment fragment;
        public List<BlendBackModel> fonts;
        public int assetFontCount;
        /**
         * Highlighted entry, updated by FontClickListener; it starts at 0, the first asset font.
         */
        public int selectedPosition = 0;

        public FontAdapter(TextEditorFragment textEditorFragment, List<BlendBackModel> fonts, int assetFontCount2) {
            fragment = textEditorFragment;
            this.fonts = fonts;
            assetFontCount = assetFontCount2;
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @NonNull
        @Override
        public FontViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new FontViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_offline_text, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final FontViewHolder fontViewHolder, final int i) {
            Typeface createFromAsset;
            fontViewHolder.label.setText("ABC");
            fontViewHolder.label.setVisibility(View.VISIBLE);
            // Asset fonts load inside a try, so a bad asset is only logged; downloaded fonts load
            // from their path without a catch.
            if (assetFontCount > i) {
                try {
                    createFromAsset = Typeface.createFromAsset(fragment.requireActivity().getAssets(), "fonts/" + fonts.get(i).getUrl());
                    fontViewHolder.label.setTypeface(createFromAsset);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                createFromAsset = Typeface.createFromFile(fonts.get(i).getUrl());
                fontViewHolder.label.setTypeface(createFromAsset);
            }

            // The selected cell is drawn yellow and the others grey; FontClickListener rebinds the
            // whole list after a tap so this updates.
            if (selectedPosition == i) {
                fontViewHolder.label.setTextColor(TextEditorFragment.this.requireActivity().getResources().getColor(R.color.yellow));
            } else {
                fontViewHolder.label.setTextColor(TextEditorFragment.this.requireActivity().getResources().getColor(R.color.color_grey));
            }
            // A new listener is attached on every bind, capturing the bind position i.
            fontViewHolder.label.setOnClickListener(new FontClickListener(this, i, fontViewHolder));
        }

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public FontViewHolder(View view) {
                super(view);
                label = view.findViewById(R.id.tvOffline);


            }
        }
    }

    /**
     * Builds the font list: asset names from the fontcategory array first, then each file in the
     * app's fonts directory. Example: 10 names and 3 files give 13 items, and items 10 to 12 load
     * from disk.
     */
    public void loadFontList() {
        String[] fonts = getResources().getStringArray(R.array.fontcategory);
        List<String> list = Arrays.asList(fonts);

        List<BlendBackModel> linkedList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BlendBackModel s_FontModel = new BlendBackModel();
            s_FontModel.setUrl(list.get(i));
            linkedList.add(s_FontModel);
        }


        // A null directory or a null result from listFiles leaves only the asset fonts.
        String storageDir = BlendMeApplication.appPaths.fontsDir;
        if (storageDir != null) {
            File[] files = new File(storageDir).listFiles();
            if (files != null) {
                for (File file : files) {
                    BlendBackModel s_FontModel = new BlendBackModel();
                    s_FontModel.setUrl(file.getAbsolutePath());
                    linkedList.add(s_FontModel);
                }
            }
        }


        // Nothing is shown when the array is empty, even if downloaded files exist; on later calls
        // the list is swapped but assetFontCount keeps the length from the first call.
        if (list.size() > 0) {
            if (fontAdapter == null) {
                fontAdapter = new FontAdapter(this, linkedList, list.size());
                fontList.setAdapter(fontAdapter);
            } else {
                fontAdapter.fonts = linkedList;
                fontAdapter.fragment.fontAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Palette adapter; the selection mark follows the outer fragment's selectedColorIndex, which
     * ColorClickListener updates before rebinding.
     */
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
        public final TextEditorFragment fragment = TextEditorFragment.this;
        public ArrayList<Integer> colors;

        public ColorAdapter(ArrayList<Integer> colors) {
            this.colors = colors;
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        @NonNull
        @Override
        public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tv_bg_layout, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ColorViewHolder holder, final int position) {
            // INVISIBLE rather than GONE keeps the mark's space in the layout whether or not the
            // cell is selected.
            if (selectedColorIndex == position) {
                holder.selectedMark.setImageResource(R.drawable.selected_cricleborder);
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.INVISIBLE);
            }
            //set background image's color
            holder.swatch.setImageDrawable(makeColored(colors.get(position)));
            // Each bind attaches a new ColorClickListener holding this position.
            holder.swatch.setOnClickListener(new ColorClickListener(this, holder, position));
        }

        /**
         * Builds a fresh oval sized by the threefive dimension on both sides and filled with the
         * palette color.
         */
        private Drawable makeColored(int color) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.setIntrinsicWidth((int) getActivity().getResources().getDimension(R.dimen.threefive));
            shapeDrawable.setIntrinsicHeight((int) getActivity().getResources().getDimension(R.dimen.threefive));
            shapeDrawable.getPaint().setColor(color);
            return shapeDrawable;
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView swatch;
            public ImageView selectedMark;

            public ColorViewHolder(View view) {
                super(view);
                swatch = view.findViewById(R.id.imageView);
                selectedMark = view.findViewById(R.id.imageViewSelected);
            }
        }
    }
}
