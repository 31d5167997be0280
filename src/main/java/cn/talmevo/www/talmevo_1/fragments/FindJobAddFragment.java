/*
 * Collects a job-seeker posting from form controls, creates it on the server and then uploads its
 * linked images before moving to a success screen. Publishing runs in two phases that share
 * findjobID: the first tap validates the form, builds a request bean from the controls and posts
 * it with request action 140. The response arrives in onServerInterfaceListener, which stores the
 * returned id and starts the image upload. If findjobID is already set when publish runs again,
 * creation is skipped and only the upload is retried, so a failed upload never creates a duplicate
 * record.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.controls.GoodAtView;
import cn.talmevo.www.talmevo_1.controls.GridInScrollView;
import cn.talmevo.www.talmevo_1.controls.LookupView;
import cn.talmevo.www.talmevo_1.controls.MultiTextBoxView;
import cn.talmevo.www.talmevo_1.controls.PicklistView;
import cn.talmevo.www.talmevo_1.controls.TextBoxView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.controls.TwoOptionsView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.helper.UploadHelper;
import cn.talmevo.www.talmevo_1.model.FindJobAdd;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.google.gson.reflect.TypeToken;

/**
 * Acts as its own click listener for the publish and close buttons and as the server callback, so
 * all network replies come back through onServerInterfaceListener.
 */
public class FindJobAddFragment extends BaseFragment implements View.OnClickListener, CallServerInterface.ServerInterfaceCallBack {

    /**
     * Set in initViews; supplies the publisher id written into every request bean.
     */
    private GlobalCookie cookie;
    private TopBarMainView topBar;
    /**
     * Holds the image slots whose paths are uploaded after creation; it is initialised with the
     * shared parser and receives forwarded activity results.
     */
    private GridInScrollView grid;
    private RelativeLayout bottomBar;
    private TextView tvPublish;
    private TextBoxView textbox_subject, textbox_ExperienceYears, textbox_MonthSalary, textbox_SettleCycle, textbox_ContactName, textbox_Phone;
    private PicklistView pick_VehicleType, pick_ProjectType, pick_RecordStatus;
    private LookupView lookup_VehicleSpecification, lookup_brand_model, lookup_province_city;
    private TwoOptionsView two_DrivingLicense;
    private GoodAtView goodAtView;
    private MultiTextBoxView multitextbox_Description;

    /**
     * Built in setPickList and then handed to grid.init, so setPickList must run before the grid
     * is initialised.
     */
    private PicklistParser parser;
    /**
     * Stays null until the server reports a successful creation; once set, later publishes only
     * re-run the upload for this id.
     */
    private String findjobID = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so any layout params from the container are not applied to
        // the root view.
        View view = View.inflate(getActivity(), R.layout.fragment_findjob_add, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // Looked up once here and reused by getFindJobBeanFromViews for the publisher id.
        cookie = GlobalCookie.getInstance(getActivity());

        topBar = (TopBarMainView) view.findViewById(R.id.tbmvTopBar);
        tvPublish = (TextView) view.findViewById(R.id.tvPublish);

        textbox_subject = (TextBoxView) view.findViewById(R.id.textbox_subject);
        textbox_ExperienceYears = (TextBoxView) view.findViewById(R.id.textbox_ExperienceYears);
        textbox_MonthSalary = (TextBoxView) view.findViewById(R.id.textbox_MonthSalary);
        textbox_SettleCycle = (TextBoxView) view.findViewById(R.id.textbox_SettleCycle);
        textbox_ContactName = (TextBoxView) view.findViewById(R.id.textbox_ContactName);
        textbox_Phone = (TextBoxView) view.findViewById(R.id.textbox_Phone);
        // Contact name and phone are prefilled from the activity's cookie but remain editable and
        // are still validated as required.
        textbox_ContactName.setValue(baseActivity.globalCookie.getAppUserName());
        textbox_Phone.setValue(baseActivity.globalCookie.getMobilePhone());

        pick_VehicleType = (PicklistView) view.findViewById(R.id.pick_VehicleType);
        pick_ProjectType = (PicklistView) view.findViewById(R.id.pick_ProjectType);
        pick_RecordStatus = (PicklistView) view.findViewById(R.id.pick_RecordStatus);

        lookup_VehicleSpecification = (LookupView) view.findViewById(R.id.lookup_VehicleSpecification);
        lookup_brand_model = (LookupView) view.findViewById(R.id.lookup_brand_model);
        lookup_province_city = (LookupView) view.findViewById(R.id.lookup_province_city);

        two_DrivingLicense = (TwoOptionsView) view.findViewById(R.id.two_DrivingLicense);
        goodAtView = (GoodAtView) view.findViewById(R.id.goodatview);
        multitextbox_Description = (MultiTextBoxView) view.findViewById(R.id.multitextbox_Description);

        // These eight labels must match exactly the strings queried in getFindJobBeanFromViews,
        // where each becomes one boolean on the bean.
        goodAtView.setItems(new String[]{"挖掘", "装载", "破碎", "平整", "开沟", "抓取", "吊管", "拆迁"}, false);
        //初始化控件
        setTopBar();
        // Must precede grid.init below, because it creates the parser that the grid receives.
        setPickList();

        grid = (GridInScrollView) view.findViewById(R.id.grid);
        grid.init(baseActivity, parser, this);

        // Puts each lookup into its find-job mode before the user can open it.
        lookup_VehicleSpecification.setFromFindJob();
        lookup_brand_model.setFromFindJob();
        lookup_province_city.setFromFindJob();

        tvPublish.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the grid, which uses it to fill its image slots; no other
        // result is handled here.
        grid.doActivityResult(requestCode, resultCode, data);
    }

    private void setTopBar() {
        // Registers this fragment as the left button's listener, which is how tvLeftTextButton
        // reaches onClick.
        topBar.displayLeftTextButton(R.string.text_close, this);
        topBar.setCenterTitle(R.string.text_i_want_jobwanted);
        topBar.hideRightTextButton();
    }

    private void setPickList() {
        // Reads the find-job picklist definitions from the raw resource; each control below takes
        // its options by key.
        parser = new PicklistParser(getActivity(), R.raw.picklist_findjob);
        pick_VehicleType.initDialogParameters(parser.getItemList("VehicleType"));
        pick_ProjectType.initDialogParameters(parser.getItemList("ProjectType"));
        pick_RecordStatus.initDialogParameters(parser.getItemList("RecordStatus"));
        // The driving-licence control takes two options rather than a list; its chosen option
        // later supplies a boolean.
        two_DrivingLicense.initParameters(parser.getItemOptions("DrivingLicense"));
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.tvPublish:
                publish();
                break;
            case R.id.tvLeftTextButton:
                // Closes the form without saving anything.
                FragmentHelper.exitF(getActivity());
                break;
        }
    }

    private void publish() {
        // Nothing is sent and no loading bar appears unless every required field is filled.
        if (checkMustInput()) {
            baseActivity.showLoadingBar();

            // A null id means the record does not exist yet; otherwise an earlier creation
            // succeeded and only the images still need uploading.
            if (findjobID == null) {
                FindJobAdd.Request findJob = getFindJobBeanFromViews();
                // The bean is serialised to JSON and sent as the request body; 140 is the action
                // code the reply handler matches on.
                String json = JsonHelper.getInstance().toJson(findJob);
                ServerInterfaceParameter sip = new ServerInterfaceParameter("https://203.0.113.10/FindJob/FindJobServices.svc/CreateFindJob", json,
                        140);
                globalRequest.callServerInterface(sip);
            } else {
                //上传图片
                UploadHelper.uploadImages(baseActivity, grid.getAllLinkedPaths(), findjobID,
                        "FindJob", new UploadHelper.UploadCallback() {
                            // Same completion handling as after a fresh creation: hide the loading
                            // bar, then open the success page carrying the existing id.
                            @Override
                            public void onUploadFinished() {
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Posted to the UI thread so the bar can be hidden
                                        // whichever thread the upload callback runs on.
                                        baseActivity.hideLoadingBar();
                                    }
                                });
                                // If the fragment is no longer attached, the replace is skipped;
                                // the loading bar has still been hidden above.
                                if (!isAdded()) {//用户已离开发布页面（Activity已关闭）
                                    return;
                                }
                                // The success page receives the list name and the new record's id
                                // through this bundle.
                                Bundle bundle = new Bundle();
                                bundle.putString("FragmentName", "FragmentName_FindJobFragment");
                                bundle.putString("id", findjobID);
                                FragmentHelper.replace(baseActivity, R.id.fl_body, FindJobAddFragment.this,
                                        new PublishInfoSuccessFragment(), bundle);
                            }

                            // On failure findjobID is kept, so the next tap on publish retries
                            // only the upload.
                            @Override
                            public void onUploadFailed() {
                                baseActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        baseActivity.hideLoadingBar();
                                    }
                                });
                            }
                        });
            }
        }
    }

    //判断控件中的输入是否为空
    private boolean checkMustInput() {
        // Checks fields in a fixed order and reports only the first empty one; subject,
        // brand/model, vehicle type picklist and description are not required here.
        boolean isPassed = false;
        if (textbox_ExperienceYears.isNullOrEmpty()) {
            // The message is the prompt followed by the field label with colons removed; for
            // example a label "Phone:" is shown as "Phone".
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + textbox_ExperienceYears.getFieldLabel().replace(":", ""));
        } else if (textbox_MonthSalary.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + textbox_MonthSalary.getFieldLabel().replace(":", ""));
        } else if (textbox_SettleCycle.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + textbox_SettleCycle.getFieldLabel().replace(":", ""));
        } else if (textbox_ContactName.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + textbox_ContactName.getFieldLabel().replace(":", ""));
        } else if (textbox_Phone.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + textbox_Phone.getFieldLabel().replace(":", ""));
        } else if (pick_ProjectType.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + pick_ProjectType.getFieldLabel().replace(":", ""));
        } else if (pick_RecordStatus.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + pick_RecordStatus.getFieldLabel().replace(":", ""));
        } else if (lookup_VehicleSpecification.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + lookup_VehicleSpecification.getFieldLabel().replace(":", ""));
        } else if (lookup_province_city.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + lookup_province_city.getFieldLabel().replace(":", ""));
        } else if (two_DrivingLicense.isNullOrEmpty()) {
            MessageBox.showShortToast(baseActivity, getString(R.string.msg_mustinput_prompt_1) + two_DrivingLicense.getFieldLabel().replace(":", ""));
        } else {
            isPassed = true;
        }
        return isPassed;
    }

    //将控件中的值保存到对应的实体model中，然后返回请求参数bean
    private FindJobAdd.Request getFindJobBeanFromViews() {
        // Optional fields are copied only when filled; anything left empty keeps the bean's
        // default.
        FindJobAdd.RequestBean findJob = new FindJobAdd.RequestBean();
        if (!textbox_subject.isNullOrEmpty()) {
            findJob.setSubject(textbox_subject.getValue());
        }
        if (!textbox_ExperienceYears.isNullOrEmpty()) {
            // The three numeric text boxes are parsed with Integer.parseInt, so their values must
            // be plain integers.
            findJob.setExperienceYears(Integer.parseInt(textbox_ExperienceYears.getValue()));
        }
        if (!textbox_MonthSalary.isNullOrEmpty()) {
            findJob.setMonthSalary(Integer.parseInt(textbox_MonthSalary.getValue()));
        }
        if (!textbox_SettleCycle.isNullOrEmpty()) {
            findJob.setSettleCycle(Integer.parseInt(textbox_SettleCycle.getValue()));
        }
        if (!textbox_ContactName.isNullOrEmpty()) {
            findJob.setContactName(textbox_ContactName.getValue());
        }
        if (!textbox_Phone.isNullOrEmpty()) {
            findJob.setPhone(textbox_Phone.getValue());
        }
        if (!pick_ProjectType.isNullOrEmpty()) {
            // Picklists hold an item whose inner value, not its display text, is what gets sent.
            findJob.setProjectType(pick_ProjectType.getValue().getValue());
        }
        if (!pick_RecordStatus.isNullOrEmpty()) {
            findJob.setRecordStatus(pick_RecordStatus.getValue().getValue());
        }
        if (!lookup_VehicleSpecification.isNullOrEmpty()) {
            // Lookup values come as "first,second"; for example "3,17" sets vehicle type 3 and
            // specification id "17".
            String[] values = lookup_VehicleSpecification.getValue().getValue().split(",");
            // String.split turns an empty value into a single empty element, so the emptiness
            // check keeps parseInt from receiving "".
            if (values.length > 0 && !TextUtils.isEmpty(values[0])) findJob.setVehicleType(Integer.parseInt(values[0]));
            // A value with no comma yields one element, so only the first part is set and the
            // specification id stays unset.
            if (values.length > 1) findJob.setVehicleSpecificationId(values[1]);
        }
        if (!lookup_brand_model.isNullOrEmpty()) {
            String[] values = lookup_brand_model.getValue().getValue().split(",");
            // Brand and model follow the same "first,second" split, both kept as strings.
            if (values.length > 0) findJob.setBrandId(values[0]);
            if (values.length > 1)findJob.setModelId(values[1]);
        }
        if (!lookup_province_city.isNullOrEmpty()) {
            // Province and city use the same split; "12," gives only a province because split
            // drops trailing empty parts.
            String[] values = lookup_province_city.getValue().getValue().split(",");
            if (values.length > 0) findJob.setProvinceId(values[0]);
            if (values.length > 1) findJob.setCityId(values[1]);
        }
        if (!two_DrivingLicense.isNullOrEmpty()) {
            findJob.setDrivingLicense(two_DrivingLicense.getValue().isValue());
        }
        if (!multitextbox_Description.isNullOrEmpty()) {
            findJob.setDescription(multitextbox_Description.getValue());
        }
        // Each skill becomes its own boolean; a label that differs from the one passed to setItems
        // would simply read as unchecked.
        findJob.setGoodWJ(goodAtView.isChecked("挖掘"));
        findJob.setGoodZZ(goodAtView.isChecked("装载"));
        findJob.setGoodPS(goodAtView.isChecked("破碎"));
        findJob.setGoodPZ(goodAtView.isChecked("平整"));
        findJob.setGoodKG(goodAtView.isChecked("开沟"));
        findJob.setGoodZQ(goodAtView.isChecked("抓取"));
        findJob.setGoodDG(goodAtView.isChecked("吊管"));
        findJob.setGoodCQ(goodAtView.isChecked("拆迁"));
        // Free text entered beside the fixed skills is sent as a separate field.
        findJob.setGoodOther(goodAtView.gettOther());
        findJob.setPublisherId(cookie.getAppUserId());

        // The bean is wrapped in a request object because that wrapper is what gets serialised in
        // publish.
        FindJobAdd.Request request = new FindJobAdd.Request();
        request.setFindJob(findJob);
        return request;
    }

    //服务器请求回调处理
    @Override
    public void onServerInterfaceListener(ServerInterfaceParameter sip) {
        // Only replies to the creation request (action 140) are handled; any other action is
        // ignored.
        if (sip.getRequestAction() == 140) {
            // Hidden before inspecting the reply, so it disappears on network error, server error
            // or success alike.
            baseActivity.hideLoadingBar();
            // A local exception message means the call itself failed, so the response body is not
            // parsed.
            if (!TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
                MessageBox.showErrorDialog(getActivity(), R.string.network_error);
            } else {
                FindJobAdd.Response result = JsonHelper.getInstance().parse(sip.getResponseJson(), new TypeToken<FindJobAdd.Response>(){});
                // Any status other than "S" counts as failure and findjobID stays null, so the
                // next publish creates the record again.
                if (!"S".equals(result.getReturnStatus())) {
                    String strErrorMessage = getActivity().getString(R.string.msg_failto_publishinfo);
                    if (!TextUtils.isEmpty(result.getReturnValue())) {
                        // When the server gives a reason, it is appended after "!" to the generic
                        // failure message.
                        strErrorMessage = strErrorMessage + "!" + result.getReturnValue();
                    }
                    MessageBox.showErrorDialog(getActivity(), strErrorMessage);
                } else {
                    //上传图片
                    findjobID = result.getFindJobId();
                    // The id is stored before the upload starts, so a failed upload can later be
                    // retried by publish without creating the record again.
                    baseActivity.showLoadingBar();
                    // Uploads every path linked in the grid under this record id, tagged with the
                    // "FindJob" category.
                    UploadHelper.uploadImages(baseActivity, grid.getAllLinkedPaths(), findjobID,
                            "FindJob", new UploadHelper.UploadCallback() {
                                @Override
                                public void onUploadFinished() {
                                    baseActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            baseActivity.hideLoadingBar();
                                        }
                                    });
                                    // Guards against replacing fragments after the user has left
                                    // the page while the upload was running.
                                    if (!isAdded()) {//用户已离开发布页面（Activity已关闭）
                                        return;
                                    }
                                    // Passes the list name and the new id to the success page,
                                    // which replaces this fragment in fl_body.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("FragmentName", "FragmentName_FindJobFragment");
                                    bundle.putString("id", findjobID);
                                    FragmentHelper.replace(baseActivity, R.id.fl_body, FindJobAddFragment.this,
                                            new PublishInfoSuccessFragment(), bundle);
                                }

                                @Override
                                public void onUploadFailed() {
                                    // Only the loading bar is cleared; the stored id is what lets
                                    // publish resume from the upload step.
                                    baseActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            baseActivity.hideLoadingBar();
                                        }
                                    });
                                }
                            });
                }
            }
        }
    }
}
