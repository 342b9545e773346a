/*
 * Shows one page of a three-page onboarding, chosen by the section_number argument. Pages 1 and 2
 * reuse the first content block with different text and images and hide the third block. The last
 * page hides the first block and renders its string as HTML.
 */
package com.evnetor.android.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evnetor.android.R;

public class RomOnboardingFragment extends BaseFragment {
    public View rootView;

    public RomOnboardingFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_rom_onboarding, container, false);
        ButterKnife.bind(this, rootView);

        Bundle args = getArguments();
        // getInt gives 0 when the key is absent, so a missing number shows page 1; the fragment
        // must be created with an arguments bundle.
        Integer section_number = args.getInt("section_number");

        LinearLayout onboarding_1_content = (LinearLayout) rootView.findViewById(R.id.onboarding_1);
        LinearLayout onboarding_3_content = (LinearLayout) rootView.findViewById(R.id.onboarding_3);

        TextView onboarding1 = (TextView) rootView.findViewById(R.id.onboarding_text);
        TextView onboarding3 = (TextView) rootView.findViewById(R.id.onboarding_text_3);

        ImageView onboardingImg1 = (ImageView) rootView.findViewById(R.id.onboarding_image);

        ImageView onboardingImg3 = (ImageView) rootView.findViewById(R.id.onboarding_image_3);

        // Only 0 and 1 use the first block; any other value, such as 2 or 5, shows the third page.
        if (section_number == 0) {
            // Page 1
            onboarding_3_content.setVisibility(View.GONE);
            onboarding1.setText(getResources().getString(R.string.rom_onboarding_1));
            onboardingImg1.setImageDrawable(getActivity().getDrawable(R.drawable.rom_onboarding_1));
        } else if (section_number == 1) {
            // Page 2
            onboarding_3_content.setVisibility(View.GONE);
            onboarding1.setText(getResources().getString(R.string.rom_onboarding_2));
            onboardingImg1.setImageDrawable(getActivity().getDrawable(R.drawable.rom_onboarding_2));
        } else {
            // Page 3
            onboarding_1_content.setVisibility(View.GONE);
            // FROM_HTML_MODE_LEGACY renders the markup inside the string resource instead of
            // showing the tags as text.
            onboarding3.setText(Html.fromHtml(getResources().getString(R.string.rom_onboarding_3), Html.FROM_HTML_MODE_LEGACY));
            onboardingImg3.setImageDrawable(getActivity().getDrawable(R.drawable.rom_onboarding_3));
        }

        return rootView;
    }
}
