/*
 * Shows a two-button dialog built on BaseDialog and reports which button was pressed. onCreateView
 * inflates the layout, sets height and width scales of 0.8 and 0.833, and stores the button views.
 * setUiBeforShow relies on those stored views to attach click handlers. Either button calls the
 * matching listener method when a listener is set, then always dismisses the dialog.
 */
package com.example.chenxiang.repellent.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.chenxiang.repellent.R;
import com.flyco.dialog.widget.base.BaseDialog;

public class CustomDiaLog extends BaseDialog<CustomDiaLog> {

    /**
     * Public and possibly null; handlers check it when clicked, so it can be set after
     * construction.
     */
    public OnClickCustomDialogListener onClickCustomDialogListener;

    private TextView cancleBtn;
    private TextView okBtn;
    private TextView tv_price;
    private Context context;


    public CustomDiaLog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDiaLog(Context context, OnClickCustomDialogListener onClickCustomDialogListener) {
        this(context);
        this.onClickCustomDialogListener = onClickCustomDialogListener;
    }


    @Override
    public View onCreateView() {
        heightScale(0.8f);
        widthScale(0.833f);
        View inflate = View.inflate(context, R.layout.custom_dialog_layout, null);
        cancleBtn = inflate.findViewById(R.id.cancel_btn);
        okBtn = inflate.findViewById(R.id.ok_btn);
        tv_price = inflate.findViewById(R.id.tv_price);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Without a listener the click still closes the dialog, since dismiss follows the null
        // check.
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCustomDialogListener != null) {
                    onClickCustomDialogListener.onCancelClick();
                }
                CustomDiaLog.this.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCustomDialogListener != null) {
                    onClickCustomDialogListener.onOkClick();
                }
                CustomDiaLog.this.dismiss();
            }
        });
    }

    public interface OnClickCustomDialogListener {

        void onCancelClick();

        void onOkClick();
    }


}
