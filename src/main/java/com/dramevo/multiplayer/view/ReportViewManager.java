/*
 * Drives a report screen with three mutually exclusive reasons and a submit button. The layout is
 * inflated into this view in onFinishInflate, so the view must come from XML inflation before
 * setIsKickOut or a click can reach its children. Tapping a reason row checks only that row's box.
 * Submit hides the main panel, shows either the growth panel or the question panel for the chosen
 * reason, and logs an analytics event through UmengUtil.
 */
package com.dramevo.multiplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdatra.peonlinebox.mcmultiplayer.R;
import com.dramevo.multiplayer.util.UmengUtil;

/**
 * 说明：举报界面.
 */
public class ReportViewManager extends LinearLayout implements View.OnClickListener {

    private LinearLayout llGameCrash, llSthComeUp, llWedge, viewReportMain, viewReportGrowth, viewReportQuestion, viewReportTips;
    private Button btnSubmit;
    private CheckBox cbGameCrash, cbSthComeUp, cbWedge;
    private TextView viewReportQue, viewReportAns;
    /**
     * Context kept from the constructor and used later in onFinishInflate to inflate the layout.
     */
    private Context context;

    public ReportViewManager(Context context) {
        this(context, null);
    }

    public ReportViewManager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReportViewManager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up only after XML inflation of this view completes. A view built
        // with a constructor alone never gets onFinishInflate, and these fields stay null.
        initView();
    }

    private void initView() {
        inflate(context, R.layout.report_view_manager, this);
        llGameCrash = (LinearLayout) findViewById(R.id.llGameCrash);
        llSthComeUp = (LinearLayout) findViewById(R.id.llSthComeUp);
        llWedge = (LinearLayout) findViewById(R.id.llWedge);
        viewReportQue = (TextView) findViewById(R.id.viewReportQue);
        viewReportAns = (TextView) findViewById(R.id.viewReportAns);
        viewReportMain = (LinearLayout) findViewById(R.id.viewReportMain);
        viewReportGrowth = (LinearLayout) findViewById(R.id.viewReportGrowth);
        viewReportQuestion = (LinearLayout) findViewById(R.id.viewReportQuestion);
        viewReportTips = (LinearLayout) findViewById(R.id.viewReportTips);
        cbGameCrash = (CheckBox) findViewById(R.id.cbGameCrash);
        cbSthComeUp = (CheckBox) findViewById(R.id.cbSthComeUp);
        cbWedge = (CheckBox) findViewById(R.id.cbWedge);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        llGameCrash.setOnClickListener(this);
        llSthComeUp.setOnClickListener(this);
        llWedge.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * true shows the tips panel in place of the reasons; false shows the reasons again. A null
     * Boolean throws when unboxed.
     */
    public void setIsKickOut(Boolean isKickOut) {
        if (isKickOut) {
            viewReportMain.setVisibility(GONE);
            viewReportTips.setVisibility(VISIBLE);
        } else {
            viewReportMain.setVisibility(VISIBLE);
            viewReportTips.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llGameCrash:
                // Each row click sets all three boxes, so the rows act like a radio group and at
                // most one reason is checked through them.
                cbGameCrash.setChecked(true);
                cbSthComeUp.setChecked(false);
                cbWedge.setChecked(false);
                break;
            case R.id.llSthComeUp:
                cbGameCrash.setChecked(false);
                cbSthComeUp.setChecked(true);
                cbWedge.setChecked(false);
                break;
            case R.id.llWedge:
                cbGameCrash.setChecked(false);
                cbSthComeUp.setChecked(false);
                cbWedge.setChecked(true);
                break;
            case R.id.btnSubmit:
                // Checked in the order crash, freeze, busy; if no box is checked the submit tap
                // changes nothing.
                if (cbGameCrash.isChecked()) {
                    viewReportMain.setVisibility(GONE);
                    viewReportGrowth.setVisibility(VISIBLE);
                    UmengUtil.onEvent("Clickcrash");
                } else if (cbWedge.isChecked()) {
                    // The freeze reason fills the question panel's question and answer text before
                    // showing it.
                    viewReportQue.setText(R.string.reportWedgeHow);
                    viewReportAns.setText(R.string.reportWedgeAns);
                    viewReportMain.setVisibility(GONE);
                    viewReportQuestion.setVisibility(VISIBLE);
                    UmengUtil.onEvent("Clickfreeze");
                } else if (cbSthComeUp.isChecked()) {
                    // Busy leads to the same growth panel as a crash; only the logged event name
                    // differs.
                    viewReportMain.setVisibility(GONE);
                    viewReportGrowth.setVisibility(VISIBLE);
                    UmengUtil.onEvent("Clickbusy");
                }
                break;
            default:
                break;
        }
    }
}
