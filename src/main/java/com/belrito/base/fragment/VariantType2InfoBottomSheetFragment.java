package com.belrito.base.fragment;

import androidx.fragment.app.DialogFragment;

/** Tells more about a variant option (list type 2). */
public class VariantType2InfoBottomSheetFragment extends DialogFragment {
}
