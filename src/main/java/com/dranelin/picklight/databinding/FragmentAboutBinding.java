/*
 * The views of layout fragment_about, the settings screen.
 */
package com.dranelin.picklight.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dranelin.picklight.R;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;

/**
 * Holds direct references to the settings screen's views, so callers skip repeated lookups. bind
 * finds each required view inside an already inflated root and passes them all to the private
 * constructor, and getRoot hands back that root. An instance exists only when every view was
 * found, so its view fields are never null.
 */
public final class FragmentAboutBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Button btnClose;
    public final TextView tvDisplayPhotoNum;
    public final Slider sliderPhotoNum;
    public final MaterialSwitch switchTranslate;
    public final TextView operatingGuideContainer;
    public final TextView clLogReport;
    public final TextView tvVersion;

    /**
     * Private, so bind is the only way to create an instance and its null checks hold for every
     * instance.
     */
    private FragmentAboutBinding(ScrollView rootView, Button btnClose, TextView tvDisplayPhotoNum,
            Slider sliderPhotoNum, MaterialSwitch switchTranslate, TextView operatingGuideContainer,
            TextView clLogReport, TextView tvVersion) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.tvDisplayPhotoNum = tvDisplayPhotoNum;
        this.sliderPhotoNum = sliderPhotoNum;
        this.switchTranslate = switchTranslate;
        this.operatingGuideContainer = operatingGuideContainer;
        this.clLogReport = clLogReport;
        this.tvVersion = tvVersion;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Looks the views up in a fixed order and stops at the first missing one. It does not inflate,
     * so the root must already contain the layout.
     */
    public static FragmentAboutBinding bind(View rootView) {
        // id is updated before each lookup so that, on failure, it still holds the view that was
        // missing.
        int id = R.id.btn_close;
        Button btnClose = rootView.findViewById(id);
        if (btnClose != null) {
            id = R.id.tv_display_photo_num;
            TextView tvDisplayPhotoNum = rootView.findViewById(id);
            if (tvDisplayPhotoNum != null) {
                id = R.id.slider_photo_num;
                Slider sliderPhotoNum = rootView.findViewById(id);
                if (sliderPhotoNum != null) {
                    id = R.id.switch_translate;
                    MaterialSwitch switchTranslate = rootView.findViewById(id);
                    if (switchTranslate != null) {
                        id = R.id.operating_guide_container;
                        TextView operatingGuideContainer = rootView.findViewById(id);
                        if (operatingGuideContainer != null) {
                            id = R.id.cl_log_report;
                            TextView clLogReport = rootView.findViewById(id);
                            if (clLogReport != null) {
                                id = R.id.tv_version;
                                TextView tvVersion = rootView.findViewById(id);
                                if (tvVersion != null) {
                                    // The root itself must be a ScrollView, otherwise this cast
                                    // throws ClassCastException.
                                    return new FragmentAboutBinding((ScrollView) rootView, btnClose,
                                            tvDisplayPhotoNum, sliderPhotoNum, switchTranslate,
                                            operatingGuideContainer, clLogReport, tvVersion);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, with slider_photo_num absent, the
        // message ends with that id's resource name and the later views are never searched.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
