/*
 * Dialog that explains a BaseCharityResponse and offers a positive and a negative action. The
 * caller sets the response and button listeners; onLayoutCreated then picks the positive button
 * label and the explanation from the response code and shows the response message as the title.
 * Either button first runs its listener, if one is set, and then dismisses the dialog.
 */
package com.alnovex.lite.modules.main.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alnovex.lite.R;
import com.alnovex.lite.modules.contacts.dialogs.BaseDialogFragment;
import com.alnovex.lite.storage.models.response.BaseCharityResponse;

public class CharityUbiDialog extends BaseDialogFragment {

    /**
     * No-argument callback; the dialog dismisses itself after calling it, so implementations
     * needn't.
     */
    public interface OnDialogButtonClickListener {
        void onClick();
    }

    @BindView(R.id.positive_button)
    Button positiveButton;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.explain_message)
    TextView explainMessage;

    private OnDialogButtonClickListener mNegativeButtonListener;
    private OnDialogButtonClickListener mPositiveButtonListener;

    private BaseCharityResponse baseCharityResponse;

    public CharityUbiDialog() {
    }

    @Override
    public final void onLayoutCreated(View view) {

        // Without a response the views keep their layout text, so set the response before the
        // layout is created.
        if (baseCharityResponse == null)
            return;

        String button = "";
        String desc = "";
        // button label and explanation depend on the response code
        switch (baseCharityResponse.getCode()) {

            case 100:
                button = getString(R.string.pass_bio_id);
                desc = getString(R.string.pass_bio_instruction);
                break;

            case 101:
                button = getString(R.string.go_to_profile);
                desc = getString(R.string.fill_profile);
                break;

            // Codes 102 to 104 share one prompt, so any of them asks the user to answer questions.
            case 102:
            case 103:
            case 104:
                button = getString(R.string.answer_questions);
                desc = getString(R.string.would_you_like_to_answer_questions);
                break;

            case 105:
                button = getString(R.string.ok);
                desc = getString(R.string.wait_or_remove_charity);
                break;

            // Any other code, e.g. 200, gets the continue_geo label and leaves desc empty, which
            // blanks the explanation text.
            default:
                button = getString(R.string.continue_geo);
                break;
        }
        positiveButton.setText(button);
        // The title comes from the response message, not from the code.
        title.setText(baseCharityResponse.getMessage());
        explainMessage.setText(desc);
    }

    @OnClick(R.id.negative_button)
    protected void onNegativeButtonClicked() {
        if (mNegativeButtonListener != null) {
            mNegativeButtonListener.onClick();
        }
        // Dismissal comes after the listener, so the listener runs while the dialog is still
        // showing.
        this.dismiss();
    }

    @OnClick(R.id.positive_button)
    protected void onPositiveButtonClicked() {
        if (mPositiveButtonListener != null) {
            mPositiveButtonListener.onClick();
        }
        this.dismiss();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_ubi_charity;
    }

    public void setNegativeButtonClickListener(OnDialogButtonClickListener mNegativeButtonListener) {
        this.mNegativeButtonListener = mNegativeButtonListener;
    }

    public void setPositiveButtonClickListener(OnDialogButtonClickListener mPositiveButtonListener) {
        this.mPositiveButtonListener = mPositiveButtonListener;
    }

    public BaseCharityResponse getBaseCharityResponse() {
        return baseCharityResponse;
    }

    public void setBaseCharityResponse(BaseCharityResponse baseCharityResponse) {
        this.baseCharityResponse = baseCharityResponse;
    }
}
