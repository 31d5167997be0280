/*
 * Shows a confirmation screen after a publish or account submission and sends the user onward
 * according to which form opened it. onCreate reads the caller's fragment name and a parcelable
 * record from the arguments. initViews and setTopBar then adapt the screen: for the account flow
 * they hide preview and publish-next and turn the right button into a preview button. One shared
 * click listener serves the two body buttons and both top-bar buttons. It maps the stored name to
 * an index and replaces this fragment inside fl_body with a detail page or a fresh form, so every
 * route depends on the arguments having been set before onCreate.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.model.RentOut;
import cn.talmevo.www.talmevo_1.model.Sales;

import com.talmevo.library.model.BaseModel;

public class PublishInfoSuccessFragment extends BaseFragment {
    /**
     * Record passed in under EntitySingleRecord; the preview branch casts it to Sales or RentOut
     * according to the caller name, so the caller must supply the matching type.
     */
    private BaseModel baseModel;
    private KernelModuleActivity kernelModuleActivity;
    private View viewBody;
    private TopBarMainView tbmvTopBar;
    private TextView tvInfoPreview, tvPublishNext, tvPublishSuccess2;
    /**
     * Name of the fragment that opened this screen, read from the FragmentName argument; every
     * routing decision compares against it, and it stays empty when no arguments bundle was set.
     */
    String strPrePublishFragmentName = "";

    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // previewIndex starts at -1 so an unknown caller falls through both switches and
            // nothing happens; nextIndex reaches the same result through the -1 in its own default
            // branch.
            int nextIndex = 0, previewIndex = -1;
            Bundle bArgs = new Bundle();
            switch (v.getId()) {
                case R.id.tvInfoPreview://信息预览
                    // Two-step dispatch where the name picks an index and the index picks the
                    // target; for example FragmentName_RentFormFragment gives 1, which casts the
                    // record to RentOut and opens RentOutDetailFragment with it.
                    switch (strPrePublishFragmentName) {
                        case "FragmentName_SaleInfoFormFragment":
                            previewIndex = 0;
                            break;
                        case "FragmentName_RentFormFragment":
                            previewIndex = 1;
                            break;
                        case "FragmentName_FindJobFragment":
                            previewIndex = 2;
                            break;
                        default:
                            break;
                    }
                    switch (previewIndex) {
                        case 0:
                            Sales sales = (Sales) baseModel;
                            bArgs.putParcelable("EntitySingleRecord", sales);
                            FragmentHelper.replace(baseActivity, R.id.fl_body, PublishInfoSuccessFragment.this, SaleInfoDetailFragment.newInstance(), bArgs);
                            break;
                        case 1:
                            RentOut rentOut = (RentOut) baseModel;
                            bArgs.putParcelable("EntitySingleRecord", rentOut);
                            FragmentHelper.replace(baseActivity, R.id.fl_body, PublishInfoSuccessFragment.this, RentOutDetailFragment.newInstance(), bArgs);
                            break;
                        case 2:
                            // The job preview passes on only this fragment's id argument rather
                            // than the record, so that caller must put id in the arguments.
                            String findJobID = getArguments().getString("id");
                            bArgs.putString("id", findJobID);
                            FragmentHelper.replace(baseActivity, R.id.fl_body, PublishInfoSuccessFragment.this, new FindJobDetailFragment(), bArgs);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.tvPublishNext://发布下一个
                    switch (strPrePublishFragmentName) {
                        case "FragmentName_SaleInfoFormFragment":
                            nextIndex = 0;
                            break;
                        case "FragmentName_RentFormFragment":
                            nextIndex = 1;
                            break;
                        case "FragmentName_FindJobFragment":
                            nextIndex = 2;
                            break;
                        default:
                            nextIndex = -1;
                            break;
                    }
                    switch (nextIndex) {
                        case 0:
                            // Opens a blank form with no arguments, so the user starts a new entry
                            // of the same kind as the one just published.
                            FragmentHelper.replace(baseActivity, R.id.fl_body, PublishInfoSuccessFragment.this, SaleInfoFormFragment.newInstance(), null);
                            break;
                        case 1:
                            FragmentHelper.replace(baseActivity, R.id.fl_body, PublishInfoSuccessFragment.this, RentFormFragment.newInstance(), null);
                            break;
                        case 2:
                            FragmentHelper.replace(getActivity(), R.id.fl_body, PublishInfoSuccessFragment.this, new FindJobAddFragment(), null);
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.tvLeftTextButton:///回到首页
                    // Sets result code 2000 through the base activity before finishing; the close
                    // path below finishes without this call.
                    baseActivity.setActivityResultCode(2000);
                    baseActivity.finishActivity();
                    break;
                case R.id.tvRightTextButton:
                    // In the account flow the right button carries the preview label (see
                    // setTopBar) and opens AccountDetailFragment with the id argument; for every
                    // other caller it acts as the close button.
                    if ("FragmentName_AccountFragment".equals(strPrePublishFragmentName)) {
                        String accountID = getArguments().getString("id");
                        bArgs.putString("id", accountID);
                        FragmentHelper.replace(baseActivity, R.id.fl_body, PublishInfoSuccessFragment.this, new AccountDetailFragment(), bArgs);
                    } else {
                        baseActivity.finishActivity();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Arguments should carry FragmentName, plus EntitySingleRecord or id as the chosen route
     * needs.
     */
    public static PublishInfoSuccessFragment newInstance(Bundle args) {
        PublishInfoSuccessFragment fragment = new PublishInfoSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves arguments unset, so the caller name stays empty and no preview, publish-next or
     * account route matches.
     */
    public static PublishInfoSuccessFragment newInstance() {
        PublishInfoSuccessFragment fragment = new PublishInfoSuccessFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle bArgs = getArguments();
            strPrePublishFragmentName = bArgs.getString("FragmentName");
            baseModel = bArgs.getParcelable("EntitySingleRecord");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBody = inflater.inflate(R.layout.fragment_publish_info_success, container, false);
        initViews();
        initControls();
        return viewBody;
    }

    private void initViews() {
        // Assigned only when the host is that activity type; otherwise the field stays null.
        if (getActivity() instanceof KernelModuleActivity) {
            kernelModuleActivity = (KernelModuleActivity) getActivity();
        }
        tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);
        tvInfoPreview = (TextView) viewBody.findViewById(R.id.tvInfoPreview);
        tvPublishNext = (TextView) viewBody.findViewById(R.id.tvPublishNext);
        tvPublishSuccess2 = (TextView) viewBody.findViewById(R.id.tvPublishSuccess_2);

        // The account flow hides both body buttons and swaps the second success line for an
        // approval-wait notice, since preview moves to the top bar.
        if ("FragmentName_AccountFragment".equals(strPrePublishFragmentName)) {
            tvPublishNext.setVisibility(View.GONE);
            tvPublishSuccess2.setText("请等待工程帮手审批、预计一天");
            tvInfoPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after initViews, because it wires listeners onto the views found there.
     */
    private void initControls() {
        setTopBar();
        tvInfoPreview.setOnClickListener(CustomizeClickListener);
        tvPublishNext.setOnClickListener(CustomizeClickListener);
    }

    private void setTopBar() {
        tbmvTopBar.displayLeftTextButton(R.string.text_homepage, CustomizeClickListener);
        if ("FragmentName_AccountFragment".equals(strPrePublishFragmentName)) {
            tbmvTopBar.displayRightTextButton(R.string.text_preview, CustomizeClickListener);
        } else {
            tbmvTopBar.displayRightTextButton(R.string.text_close, CustomizeClickListener);
        }
    }
}
