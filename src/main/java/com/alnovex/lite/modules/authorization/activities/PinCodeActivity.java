/*
 * Hosts the pass-code screen. It inflates the layout and binds the header title, then reads the
 * authorization mode from the intent, defaulting to PIN_AUTH. That mode is passed to a new
 * PassCodeFragment placed in the container.
 */
package com.alnovex.lite.modules.authorization.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.authorization.fragments.PassCodeFragment;
import com.alnovex.lite.modules.main.activities.BaseActivity;

public class PinCodeActivity extends BaseActivity {
  @BindView(R.id.header_title) TextView headerTitle;
  AuthorizationPagerActivity.CODE authMode = AuthorizationPagerActivity.CODE.PIN_AUTH;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pin_code);
    ButterKnife.bind(this);

    // The extra key is the fully qualified name of the CODE enum class, so callers must put the
    // mode under exactly that key.
    if (getIntent() != null && getIntent().hasExtra(AuthorizationPagerActivity.CODE.class.getName())) {
      authMode = (AuthorizationPagerActivity.CODE) getIntent().getSerializableExtra(AuthorizationPagerActivity.CODE.class.getName());
    }

    // Using replace means a re-run of onCreate swaps in a fresh fragment rather than stacking a
    // second one in the container.
    getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, PassCodeFragment.newInstance(authMode), PassCodeFragment.class.getSimpleName())
        .commit();
  }
}
