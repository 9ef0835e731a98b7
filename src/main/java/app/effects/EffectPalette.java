/*
 * Holds three public, mutable tables for the effect buttons: a color, a view id and a short code
 * per entry. All three arrays have 33 entries, so one index lines up across them. For example,
 * index 0 pairs #444444 with Edit_FX0 and "NO". Each instance builds its own copies of the arrays.
 */
package app.effects;

import android.graphics.Color;

import com.photoeditor.blendmephotoeditor.R;

public class EffectPalette {
    /**
     * Colors are parsed from hex strings with Color.parseColor when an instance is created.
     * Entries 1 to 6 and entry 25 all repeat the same value, unlike entry 0.
     */
    public int[] colors= {Color.parseColor("#444444"),Color.parseColor("#00c8ff"),Color.parseColor("#00c8ff"),
            Color.parseColor("#00c8ff"),Color.parseColor("#00c8ff"),Color.parseColor("#00c8ff"),
            Color.parseColor("#00c8ff"),Color.parseColor("#adadad"),Color.parseColor("#919191"),
            Color.parseColor("#6a665e"),Color.parseColor("#b2b2b2"),Color.parseColor("#dbab6c"),
            Color.parseColor("#493c28"),Color.parseColor("#ffcc66"),Color.parseColor("#725546"),
            Color.parseColor("#e1a72a"),Color.parseColor("#e1bc2a"),Color.parseColor("#d28d20"),
            Color.parseColor("#9a2c2c"),Color.parseColor("#e269cd"),Color.parseColor("#67a78e"),
            Color.parseColor("#7b6ba3"),Color.parseColor("#e76648"),Color.parseColor("#e3630e"),
            Color.parseColor("#d98625"),Color.parseColor("#00c8ff"),Color.parseColor("#3d107b"),
            Color.parseColor("#544429"),Color.parseColor("#184248"),Color.parseColor("#205a85"),
            Color.parseColor("#d84e47"),Color.parseColor("#494949"),Color.parseColor("#bd59d4")};

    /**
     * Ids run in order from Edit_FX0 to Edit_FX32, so position i holds Edit_FXi.
     */
    public int[] filterIds = {R.id.Edit_FX0,R.id.Edit_FX1,R.id.Edit_FX2,R.id.Edit_FX3,R.id.Edit_FX4
            ,R.id.Edit_FX5,R.id.Edit_FX6,R.id.Edit_FX7,R.id.Edit_FX8,R.id.Edit_FX9
            ,R.id.Edit_FX10,R.id.Edit_FX11,R.id.Edit_FX12,R.id.Edit_FX13,R.id.Edit_FX14
            ,R.id.Edit_FX15,R.id.Edit_FX16,R.id.Edit_FX17,R.id.Edit_FX18,R.id.Edit_FX19
            ,R.id.Edit_FX20,R.id.Edit_FX21,R.id.Edit_FX22,R.id.Edit_FX23,R.id.Edit_FX24
            ,R.id.Edit_FX25,R.id.Edit_FX26,R.id.Edit_FX27,R.id.Edit_FX28,R.id.Edit_FX29
            ,R.id.Edit_FX30,R.id.Edit_FX31,R.id.Edit_FX32};

    /**
     * Codes follow the same indexes, from "NO" at 0 to "P1" at 32. Adding an entry here needs a
     * matching entry in the other two arrays, or later indexes stop lining up.
     */
    public String[] filterCodes = {"NO","H1","H2","H3","HV","HB","HS","G1","G2","G3","GO","S1","S2","S3","SV","SL","ES","RH","FL","TO","RB","MT","WT","BT","LT","CC","SP","SG","LG","BB","XR","OP","P1"};

}
