/*
 * Shows the welcome page of the authorization onboarding pager and turns three phrases of the
 * agreement text into tappable links. Each link opens WebViewActivity with its document address,
 * and the next button advances the pager through the host activity.
 */
package com.alnovex.lite.modules.authorization.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.activities.AuthorizationOnBoardingActivity;
import com.alnovex.lite.modules.authorization.activities.AuthorizationOnBoardingActivity.PAGE;
import com.alnovex.lite.modules.main.activities.InternalURLSpan;
import com.alnovex.lite.modules.main.activities.WebViewActivity;
import com.alnovex.lite.modules.main.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class WelcomePageFragment extends BaseFragment {
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.agreement_message)
    TextView agreementMessage;

    /**
     * Stores the PAGE value under its class name, the same argument pattern as the other
     * onboarding pages.
     */
    public static WelcomePageFragment newInstance(PAGE _page) {
        Bundle args = new Bundle();
        args.putSerializable(PAGE.class.getName(), _page);
        WelcomePageFragment fragment = new WelcomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the view itself; bind fills logo and
        // agreementMessage before onViewCreated uses them.
        View view = inflater.inflate(R.layout.welcome_page_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSpannedAgreementText();
    }

    private void setSpannedAgreementText() {
        // Without LinkMovementMethod the TextView would not deliver taps to the spans set below.
        agreementMessage.setMovementMethod(LinkMovementMethod.getInstance());
        // Span offsets are searched in this raw string but applied to the HTML-parsed text, so
        // they line up only while the string has no markup before the phrases.
        String message = getString(R.string.agreement);
        // Order matters: index 0 goes with the terms phrase, 1 with the data privacy phrase and 2
        // with the general privacy phrase.
        List<String> urls = new ArrayList<>();
        urls.add("https://legal.example/user-terms-of-service");
        urls.add("https://legal.example/data-privacy-policy");
        urls.add("https://legal.example/general-privacy-policy");
        SpannableString spannableString = new SpannableString(Html.fromHtml(getString(R.string.agreement)));
        // Each span covers the phrase's first occurrence: a phrase found at 20 with length 5 spans
        // 20 to 25. A missing phrase gives indexOf -1, and setSpan rejects that range.
        spannableString.setSpan(new InternalURLSpan(view -> {
                    String url = urls.get(0);
                    // The address is passed to WebViewActivity under the extra key "NAME".
                    startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("NAME", url));
                }), message.indexOf(getString(R.string.terms_of_agreement)),
                message.indexOf(getString(R.string.terms_of_agreement)) + getString(R.string.terms_of_agreement).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new InternalURLSpan(view -> {
                    String url = urls.get(1);
                    startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("NAME", url));
                }), message.indexOf(getString(R.string.data_privacy_policy)),
                message.indexOf(getString(R.string.data_privacy_policy)) + getString(R.string.data_privacy_policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new InternalURLSpan(view -> {
                    String url = urls.get(2);
                    startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("NAME", url));
                }), message.indexOf(getString(R.string.general_privacy_policy)),
                message.indexOf(getString(R.string.general_privacy_policy)) + getString(R.string.general_privacy_policy).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementMessage.setText(spannableString);
        // Sets the colour for all three spans.
        agreementMessage.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.blue_code));
    }

    /**
     * Assumes the host is AuthorizationOnBoardingActivity; the cast fails under any other
     * activity.
     */
    @OnClick(R.id.next)
    public void onNextClicked() {
        ((AuthorizationOnBoardingActivity) getActivity()).swipeNextPage();
    }
}
