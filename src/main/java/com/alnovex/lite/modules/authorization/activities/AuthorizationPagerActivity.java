/*
 * Runs one of several authorization flows as a pager of fragments; the CODE carried by the
 * launching intent chooses which pages appear and in what order. onCreate binds the views and
 * reads the code. onPostCreate fills the fragment list, sets the header for the first page and
 * attaches the adapter. After that, each page selection rewrites the title, description, icon and
 * header visibility through initPagerSwipePermissions, and paging moves through nextPage and
 * prevPage. Both switches read the same code field, so the positions in initPagerSwipePermissions
 * stay correct only while they follow the order in which onPostCreate adds fragments.
 */
package com.alnovex.lite.modules.authorization.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.NonSwipableViewPager;
import com.alnovex.lite.modules.authorization.adapters.AuthorizationAdapter;
import com.alnovex.lite.modules.authorization.fragments.CameraFragment;
import com.alnovex.lite.modules.authorization.fragments.FlashCallFragment;
import com.alnovex.lite.modules.authorization.fragments.PassCodeFragment;
import com.alnovex.lite.modules.authorization.fragments.PhoneNumberFragment;
import com.alnovex.lite.modules.authorization.presenters.RewardsPresenter;
import com.alnovex.lite.modules.main.fragments.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AuthorizationPagerActivity extends BaseRegActivity {


    @BindView(R.id.view_pager)
    public NonSwipableViewPager pager;
    @BindView(R.id.header)
    View header;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.action_icon)
    ImageView actionIcon;

    /**
     * Set once in onCreate and read by both switches; nothing else assigns it.
     */
    private CODE code;

    /**
     * Pages in display order. Created empty in onCreate and filled in onPostCreate, before the
     * adapter is built from it.
     */
    private List<BaseFragment> fragments;
    private RewardsPresenter rewardsPresenter;

    /**
     * Passed as a Serializable intent extra. SMS and PIN_AUTH have no case in either switch, so
     * for them the pager gets no pages and the header is never set here.
     */
    public enum CODE {
        SMS,
        REGISTRATION,
        PHONE,
        BIO,
        RECOVER_PASS,
        LOGIN,
        FULL_REGISTRATION,
        CHANGE_NUMBER,
        PIN_AUTH
    }

    /**
     * ButterKnife.bind has to follow setContentView, because it looks the annotated views up in
     * the inflated layout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authorization_pager_activity);
        ButterKnife.bind(this);
        this.fragments = new ArrayList<>();
        // The launcher must store the CODE under the key CODE.class.getName(); the stored value is
        // cast back to the enum here.
        this.code = (CODE) getIntent().getSerializableExtra(CODE.class.getName());
    }

    /**
     * Runs after onCreate and onStart, so the views and the code are ready. Each case adds pages
     * in the order the user will see them and sets the header for page 0 directly. This is needed
     * because the listener added in initializePager is not called for the first page shown.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        switch (code) {
            case BIO:
                fragments.add(CameraFragment.newInstance(code));
                fragments.add(PassCodeFragment.newInstance(code));
                title.setText(getString(R.string.bio_identification));
                description.setText(getString(R.string.bio_id_desc));
                actionIcon.setImageResource(R.drawable.ic_safe_money);
                // BIO starts with the header hidden, as initPagerSwipePermissions also does for
                // its page 0.
                header.setVisibility(View.GONE);
                break;
            // LOGIN and REGISTRATION each show a single PassCodeFragment and differ only in the
            // title, so no later page change rewrites their header.
            case LOGIN:
                fragments.add(PassCodeFragment.newInstance(code));
                title.setText(getString(R.string.enter_your_passcode));
                description.setText(getString(R.string.pass_description));
                actionIcon.setImageResource(R.drawable.ic_password_save);
                break;
            // PHONE and CHANGE_NUMBER share the phone-number and flash-call pages; only the header
            // texts and icon differ.
            case PHONE:
                fragments.add(PhoneNumberFragment.newInstance(code));
                fragments.add(FlashCallFragment.newInstance(code));
                title.setText(getString(R.string.start_chatting));
                description.setText(getString(R.string.we_need_phone_number));
                actionIcon.setImageResource(R.drawable.ic_chat_icons);
                break;
            case REGISTRATION:
                fragments.add(PassCodeFragment.newInstance(code));
                title.setText(getString(R.string.create_your_passcode));
                description.setText(getString(R.string.pass_description));
                actionIcon.setImageResource(R.drawable.ic_password_save);
                break;
            case RECOVER_PASS:
                fragments.add(PhoneNumberFragment.newInstance(code));
                fragments.add(FlashCallFragment.newInstance(code));
                fragments.add(PassCodeFragment.newInstance(code));
                title.setText(getString(R.string.phone_number_enter));
                description.setText(getString(R.string.empty_phone_info_2));
                actionIcon.setImageResource(R.drawable.ic_password_save);
                break;
            // Example: this flow has four pages (0 phone number, 1 flash call, 2 camera, 3
            // passcode), and these are the positions its case in initPagerSwipePermissions
            // handles.
            case FULL_REGISTRATION:
                fragments.add(PhoneNumberFragment.newInstance(code));
                fragments.add(FlashCallFragment.newInstance(code));
                fragments.add(CameraFragment.newInstance(code));
                fragments.add(PassCodeFragment.newInstance(code));
                title.setText(getString(R.string.start_chatting));
                description.setText(getString(R.string.we_need_phone_number));
                actionIcon.setImageResource(R.drawable.ic_chat_icons);
                break;
            case CHANGE_NUMBER:
                fragments.add(PhoneNumberFragment.newInstance(code));
                fragments.add(FlashCallFragment.newInstance(code));
                title.setText(getString(R.string.change_number));
                description.setText(getString(R.string.change_number_description));
                actionIcon.setImageResource(R.drawable.ic_password_save);
                break;
        }
        initializePager(fragments);
        // If the pager already stands past page 0 after setup, it reached that position before the
        // listener existed. Its header is therefore applied here instead of keeping the page-0
        // texts set above.
        if (pager.getCurrentItem() != 0) {
            initPagerSwipePermissions(pager.getCurrentItem());
        }
    }

    /**
     * Builds the adapter from the finished list, so onPostCreate adds all pages before calling it.
     */
    private void initializePager(List<BaseFragment> fragments) {
        AuthorizationAdapter adapter = new AuthorizationAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // Up to 10 pages on each side of the current one stay alive. The longest flow has 4 pages,
        // so no page of a flow is destroyed while the user moves through it.
        pager.setOffscreenPageLimit(10);
        // Swiping is set to NONE on the custom pager, and page moves go through nextPage and
        // prevPage.
        pager.setAllowedSwipeDirection(NonSwipableViewPager.SwipeDirection.NONE);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection refreshes the header for the new position.
                initPagerSwipePermissions(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Updates the title, description, icon and header visibility for page pos of the current code.
     * Positions follow the fragment order from onPostCreate. In RECOVER_PASS, for instance, pos 1
     * is the flash-call page with the SMS code texts and a hidden header, and pos 2 is the
     * passcode page with the header shown again. LOGIN and REGISTRATION have one page and no case,
     * and a position with no case leaves the header as it was.
     */
    private void initPagerSwipePermissions(int pos) {
        switch (code) {
            case PHONE:
                switch (pos) {
                    case 0:
                        title.setText(getString(R.string.start_chatting));
                        description.setText(getString(R.string.we_need_phone_number));
                        actionIcon.setImageResource(R.drawable.ic_chat_icons);
                        header.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        title.setText(getString(R.string.enter_sms_code));
                        description.setText(getString(R.string.sms_code_message));
                        actionIcon.setImageResource(R.drawable.ic_phone_sms);
                        header.setVisibility(View.GONE);
                        break;
                }
                break;
            case RECOVER_PASS:
                switch (pos) {
                    case 0:
                        title.setText(getString(R.string.phone_number_enter));
                        description.setText(getString(R.string.empty_phone_info_2));
                        actionIcon.setImageResource(R.drawable.ic_password_save);
                        header.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        title.setText(getString(R.string.enter_sms_code));
                        description.setText(getString(R.string.sms_code_message));
                        actionIcon.setImageResource(R.drawable.ic_phone_sms);
                        header.setVisibility(View.GONE);
                        break;
                    case 2:
                        title.setText(getString(R.string.create_your_passcode));
                        description.setText(getString(R.string.pass_description));
                        actionIcon.setImageResource(R.drawable.ic_password_save);
                        header.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            case FULL_REGISTRATION:
                switch (pos) {
                    case 0:
                        title.setText(getString(R.string.phone_number_enter));
                        description.setText(getString(R.string.empty_phone_info_2));
                        actionIcon.setImageResource(R.drawable.ic_password_save);
                        header.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        title.setText(getString(R.string.enter_sms_code));
                        description.setText(getString(R.string.sms_code_message));
                        actionIcon.setImageResource(R.drawable.ic_phone_sms);
                        header.setVisibility(View.GONE);
                        break;
                    case 2:
                        title.setText(getString(R.string.bio_identification));
                        description.setText(getString(R.string.bio_id_message));
                        actionIcon.setImageResource(R.drawable.ic_safe_money);
                        header.setVisibility(View.GONE);
                        break;
                    case 3:
                        title.setText(getString(R.string.create_your_passcode));
                        description.setText(getString(R.string.pass_description));
                        actionIcon.setImageResource(R.drawable.ic_password_save);
                        header.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            // Page 0 here shows bio_id_message, while onPostCreate set bio_id_desc for the same
            // page, so the description changes once the user comes back to page 0.
            case BIO:
                switch (pos) {
                    case 0:
                        header.setVisibility(View.GONE);
                        title.setText(getString(R.string.bio_identification));
                        description.setText(getString(R.string.bio_id_message));
                        actionIcon.setImageResource(R.drawable.ic_safe_money);
                        break;
                    case 1:
                        header.setVisibility(View.VISIBLE);
                        title.setText(getString(R.string.create_your_passcode));
                        description.setText(getString(R.string.pass_description));
                        actionIcon.setImageResource(R.drawable.ic_password_save);
                        break;
                }
                break;
            case CHANGE_NUMBER:
                switch (pos) {
                    case 0:
                        title.setText(getString(R.string.change_number));
                        description.setText(getString(R.string.change_number_description));
                        actionIcon.setImageResource(R.drawable.ic_password_save);
                        header.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        title.setText(getString(R.string.enter_sms_code));
                        description.setText(getString(R.string.sms_code_message));
                        actionIcon.setImageResource(R.drawable.ic_phone_sms);
                        header.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }

    /**
     * Sets the title from a string resource. The next page change overwrites it wherever
     * initPagerSwipePermissions has a case for the new position.
     */
    public void setMessageTitle(@StringRes int msg) {
        title.setText(msg);
    }

    /**
     * Works like setMessageTitle, for the description line.
     */
    public void setMessageDescription(@StringRes int msg) {
        description.setText(msg);
    }

    /**
     * ViewPager clamps the index to the adapter's range, so on the last page this keeps the
     * current page. With no selection change, no header update happens either.
     */
    public void nextPage() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    /**
     * On page 0 the index -1 is clamped to 0, so the pager stays on the first page.
     */
    public void prevPage() {
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }
}
