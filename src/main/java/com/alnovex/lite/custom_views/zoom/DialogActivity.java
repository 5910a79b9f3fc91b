/*
 * Shows a dialog-style screen for one chat room: the avatar as a shared element, the room name,
 * and action buttons. The room type read from the intent decides which buttons are visible, and
 * the stored auth state decides how opaque they are. The enter transition is held back until Glide
 * has loaded the avatar, or failed to, and a pre-draw pass has run. The chat, send and ask buttons
 * open ChatActivity with extras copied from the incoming intent, and info opens
 * GroupDetailsActivity. Every exit then goes through dismiss.
 */
package com.alnovex.lite.custom_views.zoom;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.transition.ArcMotion;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.alnovex.lite.R;
import com.alnovex.lite.modules.chat.activities.ChatActivity;
import com.alnovex.lite.modules.groups.activities.GroupDetailsActivity;
import com.alnovex.lite.storage.Prefs;
import com.alnovex.lite.storage.helpers.AuthStates;
import com.alnovex.lite.storage.models.ui.Room;

public class DialogActivity extends AppCompatActivity{

    @BindView(R.id.profileImage) ImageView avatar;
    @BindView(R.id.parent) View parent;
    @BindView(R.id.ask_money) View askView;
    @BindView(R.id.send_money) View sendView;
    @BindView(R.id.chat_with) View chatView;
    @BindView(R.id.info) View infoView;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.bottom_panel) View bottomPanel;

    private ViewGroup container;
    /**
     * Read from the "chat_type" extra. The caller must supply it, because the switch in onCreate
     * and getDefaultIntent both dereference it.
     */
    private Room.TYPE type;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_dialog);
        ButterKnife.bind(this);
        if(Build.VERSION.SDK_INT >=21)
        avatar.setTransitionName(getIntent().getStringExtra("transition_name"));
        type = (Room.TYPE) getIntent().getSerializableExtra("chat_type");
        container = (ViewGroup) findViewById(R.id.container);
        // Once the enter transition is postponed, the window stays hidden until
        // startPostponedEnterTransition is called. Both Glide callbacks below therefore schedule
        // that call.
        ActivityCompat.postponeEnterTransition(this);
        // GROUPING_BOT rooms show a bundled drawable instead of the "avatar" extra. dontTransform
        // and dontAnimate leave the image as loaded, with no Glide crossfade, so it is already
        // final when the transition starts.
        Glide.with(DialogActivity.this)
                .load(type == Room.TYPE.GROUPING_BOT ? R.drawable.ic_many : getIntent().getStringExtra("avatar"))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show its failure handling. The postponed
                        // transition is still started, so the dialog appears without the avatar.
                        scheduleStartPostponedTransition(avatar);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Returning false lets Glide go on to set the loaded drawable into the
                        // avatar view.
                        scheduleStartPostponedTransition(avatar);
                        return false;
                    }
                }).apply(new RequestOptions()
                        .placeholder(R.drawable.ic_avatar_placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform()
                        .dontAnimate())
                .into(avatar);
        // UNAUTHORIZED, AUTHORIZED_NICKNAME and AUTHORIZED_PHONE dim the ask and send buttons to
        // half opacity, and only AUTHORIZED_BIO shows them at full opacity. Any other state keeps
        // the alphas from the layout. The dimming is only visual; the click handlers check the
        // state again.
        if(Prefs.getAuthState().equals(AuthStates.UNAUTHORIZED) || Prefs.getAuthState().equals(AuthStates.AUTHORIZED_NICKNAME)){
            askView.setAlpha(0.5f);
            sendView.setAlpha(0.5f);
            chatView.setAlpha(1f);
        }else {
            if(Prefs.getAuthState().equals(AuthStates.AUTHORIZED_PHONE)){
                askView.setAlpha(0.5f);
                sendView.setAlpha(0.5f);
                chatView.setAlpha(1f);
            }else {
                if(Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO)){
                    askView.setAlpha(1f);
                    sendView.setAlpha(1f);
                    chatView.setAlpha(1f);
                }
            }
        }
        name.setText(getIntent().getStringExtra("name"));
        // GROUP shows info and chat, PM shows chat, send and ask, and the bot-like types show only
        // chat. BUSINESS hides the whole bottom panel and leaves each button's own visibility
        // unchanged. Types that are not listed, such as GROUPING_BOT, change nothing.
        switch (type){
            case GROUP:
                infoView.setVisibility(View.VISIBLE);
                chatView.setVisibility(View.VISIBLE);
                sendView.setVisibility(View.GONE);
                askView.setVisibility(View.GONE);
                break;
            case PM:
                infoView.setVisibility(View.GONE);
                chatView.setVisibility(View.VISIBLE);
                sendView.setVisibility(View.VISIBLE);
                askView.setVisibility(View.VISIBLE);
                break;
            case BOT:
            case SUPPORT:
            case COMPLAIN:
            case CHANNEL:
            case CHARITY:
                infoView.setVisibility(View.GONE);
                sendView.setVisibility(View.GONE);
                askView.setVisibility(View.GONE);
                chatView.setVisibility(View.VISIBLE);
                break;
            case BUSINESS:
                bottomPanel.setVisibility(View.GONE);
                break;
        }
        // A tap on the container closes the dialog, just as a tap on the parent view does.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Waits for the next pre-draw of the shared view, so the loaded image has been laid out before
     * the transition starts. The listener removes itself, so it runs once, and returning true lets
     * that frame draw.
     */
    private void scheduleStartPostponedTransition(final View sharedElement) {
        sharedElement.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
            @Override
            public boolean onPreDraw() {
                sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                if(Build.VERSION.SDK_INT >=21)
                startPostponedEnterTransition();
                return true;
            }
        });
    }

    @OnClick(R.id.parent)
    public void onOutsideClicked(){
        dismiss();
    }

    @OnClick(R.id.send_money)
    public void onSendMoneyClicked(){
        // Acts only for a bio-authorized user with an available wallet. In any other case the tap
        // is ignored and the dialog stays open.
        if(Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO) && Prefs.isWalletAvaible()){
            Intent intent = getDefaultIntent();
            intent.putExtra("action","send");
            startActivity(intent);
            dismiss();
        }
    }

    @OnClick(R.id.ask_money)
    public void onAskMoneyClicked(){
        if(Prefs.getAuthState().equals(AuthStates.AUTHORIZED_BIO) && Prefs.isWalletAvaible()){
            Intent intent = getDefaultIntent();
            intent.putExtra("action","ask");
            startActivity(intent);
            dismiss();
        }
    }

    @OnClick(R.id.chat_with)
    public void onChatClicked(){
        // Chat has no auth check, unlike send and ask.
        startActivity(getDefaultIntent());
        dismiss();
    }

    @OnClick(R.id.info)
    public void onInfoClicked(){
        Intent i = new Intent(DialogActivity.this, GroupDetailsActivity.class);
        // The group id for the details screen is taken from the "room_id" extra.
        i.putExtra("GROUP_ID",getIntent().getStringExtra("room_id"));
        startActivityForResult(i,ChatActivity.REQUEST_GROUP_DETAILS);
        dismiss();
    }

    /**
     * Copies the room extras into a ChatActivity intent. chat_type goes straight onto the intent
     * and the rest goes into a bundle. A missing boolean extra becomes false. The description is
     * copied only when is_group is true, and charity_project only for CHARITY rooms.
     */
    private Intent getDefaultIntent(){
        Intent i = new Intent(DialogActivity.this, ChatActivity.class);
        Bundle data = new Bundle();
        data.putString("room_id",getIntent().getStringExtra("room_id"));
        data.putString("avatar",getIntent().getStringExtra("avatar"));
        data.putString("name",getIntent().getStringExtra("name"));
        i.putExtra("chat_type", getIntent().getSerializableExtra("chat_type"));
        if(getIntent().getBooleanExtra("is_group",false)){
            data.putString("description",getIntent().getStringExtra("description"));
        }
        data.putBoolean("status",getIntent().getBooleanExtra("status",false));
        data.putBoolean("is_group",getIntent().getBooleanExtra("is_group",false));
        data.putBoolean("is_notifications_on",getIntent().getBooleanExtra("is_notifications_on",false));
        if (type.equals(Room.TYPE.CHARITY)) data.putParcelable("charity_project", getIntent().getParcelableExtra("charity_project"));
        i.putExtras(data);

        return  i;
    }

    /**
     * The enter morph and the return morph share one arc path and one interpolator, and both
     * target only the avatar.
     */
    public void setupSharedElementTransitions() {
        ArcMotion arcMotion = new ArcMotion();
        // Minimum angles of 50 degrees make the avatar move along a visible curve, even for a
        // short or nearly straight move.
        arcMotion.setMinimumHorizontalAngle(50f);
        arcMotion.setMinimumVerticalAngle(50f);

        Interpolator easeInOut = AnimationUtils.loadInterpolator(this,
                android.R.interpolator.fast_out_slow_in);

        MorphAvatarToDialog sharedEnter = new MorphAvatarToDialog();
        sharedEnter.setPathMotion(arcMotion);
        sharedEnter.setInterpolator(easeInOut);

        MorphDialogToAvatar sharedReturn = new MorphDialogToAvatar();
        sharedReturn.setPathMotion(arcMotion);
        sharedReturn.setInterpolator(easeInOut);

        sharedEnter.addTarget(avatar);
        sharedReturn.addTarget(avatar);

        getWindow().setSharedElementEnterTransition(sharedEnter);
        getWindow().setSharedElementReturnTransition(sharedReturn);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBackPressed() {
        dismiss();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void dismiss() {
        // Every exit reports RESULT_CANCELED, including the exits that first start another
        // activity.
        setResult(RESULT_CANCELED);
        // finishAfterTransition plays the shared-element return transition before the activity
        // closes. Older versions simply finish.
        if(Build.VERSION.SDK_INT >=21)
        finishAfterTransition();
        else finish();
    }
}
