/*
 * Fills a BotBankerTradersAdapter trader holder with its flag image, name, range, separator and
 * rating views, each found by id under the item root. A missing id, or a view whose class does not
 * match its field, throws during construction with a message naming that field. unbind clears the
 * target reference first and then nulls all five fields, so a second call throws
 * IllegalStateException.
 */
package com.alnovex.lite.modules.chat.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alnovex.lite.R;

public class BotBankerTradersAdapter$BotTraderHolder_ViewBinding implements Unbinder {
  private BotBankerTradersAdapter.BotTraderHolder target;

  @UiThread
  public BotBankerTradersAdapter$BotTraderHolder_ViewBinding(BotBankerTradersAdapter.BotTraderHolder target,
      View source) {
    this.target = target;

    target.traderCountryFlag = Utils.findRequiredViewAsType(source, R.id.trader_country_flag, "field 'traderCountryFlag'", ImageView.class);
    target.traderName = Utils.findRequiredViewAsType(source, R.id.trader_name, "field 'traderName'", TextView.class);
    target.range = Utils.findRequiredViewAsType(source, R.id.range, "field 'range'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BotBankerTradersAdapter.BotTraderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.traderCountryFlag = null;
    target.traderName = null;
    target.range = null;
    target.separator = null;
    target.ratingBar = null;
  }
}
