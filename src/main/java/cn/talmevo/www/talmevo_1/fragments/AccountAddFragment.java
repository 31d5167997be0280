/*
 * Collects a dealer account form and publishes it in three stages: create the account on the
 * server, upload the general images from the grid, then upload the license images. The license
 * images and license code come from AccountAddZZFragment, which writes them back through
 * setAccountZZs and setZZCode before returning here. accountID and isImgUploaded record how far
 * publishing got, so tapping publish again after a failure resumes at the failed stage instead of
 * creating the account twice. The loading bar is shown when publishing starts and hidden on any
 * failure or once the last upload finishes.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.controls.FormTabView;
import cn.talmevo.www.talmevo_1.controls.GridInScrollView;
import cn.talmevo.www.talmevo_1.controls.LookupView;
import cn.talmevo.www.talmevo_1.controls.MultiTextBoxView;
import cn.talmevo.www.talmevo_1.controls.PicklistView;
import cn.talmevo.www.talmevo_1.controls.TextBoxView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.helper.UploadHelper;
import cn.talmevo.www.talmevo_1.model.AccountAdd;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 车商信息发布
 * */
public class AccountAddFragment extends BaseFragment implements View.OnClickListener,
		CallServerInterface.ServerInterfaceCallBack {
	/**
	 * Image type codes passed to UploadHelper, so general images (1) and license images (2)
	 * uploaded under the same accountID stay distinct.
	 */
	private static final int Image_Type_Base = 1;
	private static final int Image_Type_ZZ = 2;
	private RelativeLayout bottomBar;
	private TopBarMainView topBar;
	private TextView tvPublish;
	private PicklistParser parser;
	private GlobalCookie cookie;
	private GridInScrollView grid;
	private TextBoxView textbox_Name;
	private TextBoxView textbox_Phone;
	private PicklistView pick_VehicleType;
	private PicklistView pick_AccountType;
	private LookupView lookup_Brand;
	private LookupView lookup_Location;
	private MultiTextBoxView multitextbox_Description;
	private FormTabView ftv_ZZ;
	private ArrayList<String> accountZZs;// 证照图片的路径
	private String ZZCode = null; // 证照编码
	private boolean isImgUploaded = false; // 图片是否已上传
	private String accountID = null; // 服务端返回的车商ID

	private EditText et_Location;

	/**
	 * Called by AccountAddZZFragment.save on this instance while it is the previous fragment; the
	 * stored list is what checkMustInput and uploadZZ read later.
	 */
	public void setAccountZZs(ArrayList<String> list) {
		this.accountZZs = list;
	}

	public void setZZCode(String code) {
		this.ZZCode = code;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_account_add, null);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		cookie = GlobalCookie.getInstance(getActivity());
		topBar = (TopBarMainView) view.findViewById(R.id.tbmvTopBar);
		tvPublish = (TextView) view.findViewById(R.id.tvPublish);
		textbox_Name = (TextBoxView) view.findViewById(R.id.textbox_Name);
		textbox_Phone = (TextBoxView) view.findViewById(R.id.textbox_Phone);
		pick_VehicleType = (PicklistView) view.findViewById(R.id.pick_VehicleType);
		pick_AccountType = (PicklistView) view.findViewById(R.id.pick_AccountType);
		lookup_Brand = (LookupView) view.findViewById(R.id.lookup_Brand);
		lookup_Location = (LookupView) view.findViewById(R.id.lookup_Location);
		et_Location = (EditText) view.findViewById(R.id.et_location);
		ftv_ZZ = (FormTabView) view.findViewById(R.id.ftv_ZZ);
		multitextbox_Description = (MultiTextBoxView) view.findViewById(R.id.multitextbox_Description);
		setTopBar();
		// setPickList must run before grid.init, because it creates the parser that grid.init
		// receives; the reverse order would hand the grid null.
		setPickList();
		grid = (GridInScrollView) view.findViewById(R.id.grid);
		grid.init(baseActivity, parser, this);
		tvPublish.setOnClickListener(this);
		// Opens the license editor and passes the current list and code so it can prefill them; on
		// the first visit both may still be null.
		ftv_ZZ.initViewListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("list", accountZZs);
				bundle.putString("code", ZZCode);
				FragmentHelper.enterNewF(getActivity(), R.id.fl_body, AccountAddFragment.this, new AccountAddZZFragment(), bundle);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is forwarded to the image grid without checking requestCode here.
		grid.doActivityResult(requestCode, resultCode, data);
	}

	private void setTopBar() {
		topBar.displayLeftTextButton(R.string.text_close, this);
		topBar.setCenterTitle(R.string.text_i_want_beaccount);
		topBar.hideRightTextButton();
	}

	private void setPickList() {
		parser = new PicklistParser(getActivity(), R.raw.picklist_account);
		pick_VehicleType.initDialogParameters(parser.getItemList("VehicleType"));
		pick_AccountType.initDialogParameters(parser.getItemList("AccountType"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvPublish:
			publish();
			break;
		case R.id.tvLeftTextButton:
			FragmentHelper.exitF(getActivity());
			break;
		default:
			break;
		}
	}

	/**
	 * A publish request goes ahead only after every required field passes. A null accountID means
	 * the account was never created; otherwise the flag chooses which upload stage to retry.
	 */
	private void publish() {
		if (checkMustInput()) {
			this.baseActivity.showLoadingBar();
			if (accountID == null) {
				AccountAdd.Request request = getAccountBeanFromViews();
				String json = JsonHelper.getInstance().toJson(request);

				// The 170 passed here is the action code that onServerInterfaceListener matches;
				// the response arrives there and not as a return value.
				ServerInterfaceParameter sip = new ServerInterfaceParameter("https://203.0.113.10/Account/AccountServices.svc/CreateAccount", json,
						170);
				globalRequest.callServerInterface(sip);
			} else if (isImgUploaded) { // 已上传图片
				uploadZZ();
			} else { // 已提交基本信息，没有上传图片
				uploadImg();
			}
		}
	}

	/**
	 * Checks fields in a fixed order and toasts only the first one missing. The message is the
	 * prompt string plus the field label with colons removed, e.g. a label "Phone:" gives the
	 * prompt followed by "Phone". The description is never checked, so it is optional.
	 */
	private boolean checkMustInput() {
		boolean result = false;
		if (textbox_Phone.isNullOrEmpty()) {
			MessageBox.showShortToast(baseActivity, this.getString(R.string.msg_mustinput_prompt_1)
					+ textbox_Phone.getFieldLabel().replace(":", ""));
		} else if (textbox_Name.isNullOrEmpty()) {
			MessageBox.showShortToast(baseActivity, this.getString(R.string.msg_mustinput_prompt_1)
					+ textbox_Name.getFieldLabel().replace(":", ""));
		} else if (pick_VehicleType.isNullOrEmpty()) {
			MessageBox.showShortToast(baseActivity, this.getString(R.string.msg_mustinput_prompt_1)
					+ pick_VehicleType.getFieldLabel().replace(":", ""));
		} else if (pick_AccountType.isNullOrEmpty()) {
			MessageBox.showShortToast(baseActivity, this.getString(R.string.msg_mustinput_prompt_1)
					+ pick_AccountType.getFieldLabel().replace(":", ""));
		} else if (lookup_Brand.isNullOrEmpty()) {
			MessageBox.showShortToast(baseActivity, this.getString(R.string.msg_mustinput_prompt_1)
					+ lookup_Brand.getFieldLabel().replace(":", ""));
		} else if (lookup_Location.isNullOrEmpty()) {
			MessageBox.showShortToast(baseActivity, this.getString(R.string.msg_mustinput_prompt_1)
					+ lookup_Location.getFieldLabel().replace(":", ""));
		} else if (TextUtils.isEmpty(et_Location.getText().toString())) {
			MessageBox.showShortToast(baseActivity, "请录入商家的详细地址");
		} else if (this.accountZZs == null || this.accountZZs.size() == 0) {
			MessageBox.showShortToast(baseActivity, "请上传证件照");
		} else if (TextUtils.isEmpty(ZZCode)) {
			MessageBox.showShortToast(baseActivity, "请填写证件编码");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * Optional values are set only when their view is non-empty, so empty fields stay unset in the
	 * bean. Lookup values are comma-separated: the brand keeps only the first part, and the
	 * location's first part is the province and its second the city, e.g. "11,1101" gives province
	 * 11 and city 1101. Any further parts are ignored.
	 */
	private AccountAdd.Request getAccountBeanFromViews() {
		AccountAdd.RequestBean bean = new AccountAdd.RequestBean();
		if (!textbox_Name.isNullOrEmpty())
			bean.setName(textbox_Name.getValue());
		if (!textbox_Phone.isNullOrEmpty())
			bean.setPhone(textbox_Phone.getValue());
		if (!pick_VehicleType.isNullOrEmpty())
			bean.setVehicleType(pick_VehicleType.getValue().getValue());
		if (!pick_AccountType.isNullOrEmpty())
			bean.setAccountType(pick_AccountType.getValue().getValue());
		if (!lookup_Brand.isNullOrEmpty()) {
			String values[] = lookup_Brand.getValue().getValue().split(",");
			if (values.length > 0)
				bean.setBrandId(values[0]);
		}
		if (!lookup_Location.isNullOrEmpty()) {
			String values[] = lookup_Location.getValue().getValue().split(",");
			if (values.length > 0)
				bean.setProvinceId(values[0]);
			if (values.length > 1)
				bean.setCityId(values[1]);
		}
		if (!multitextbox_Description.isNullOrEmpty())
			bean.setDescription(multitextbox_Description.getValue());

		// These are set unconditionally, because checkMustInput has already required the license
		// code and the address.
		bean.setCertificateNumber(this.ZZCode);
		bean.setAddress(et_Location.getText().toString());
		bean.setPublisherId(cookie.getAppUserId());
		AccountAdd.Request request = new AccountAdd.Request(bean);
		return request;
	}

	@Override
	public void onServerInterfaceListener(ServerInterfaceParameter sip) {
		// Only responses for action 170 are handled; any other action code is ignored.
		if (sip.getRequestAction() == 170) {
			// A non-empty local exception message means no usable response. accountID stays null,
			// so the next publish sends the create request again.
			if (!TextUtils.isEmpty(sip.getLocalExceptionMessage())) {
				MessageBox.showErrorDialog(getActivity(), R.string.network_error);
				this.baseActivity.hideLoadingBar();
				return;
			} else {
				AccountAdd.Response result = JsonHelper.getInstance().parse(sip.getResponseJson(), new TypeToken<AccountAdd.Response>() {
				});
				// "S" marks success. Storing the returned id makes later publishes skip account
				// creation, and the loading bar is shown again to cover the uploads that follow.
				if ("S".equals(result.getReturnStatus())) {
					accountID = result.getAccountId();
					this.baseActivity.showLoadingBar();
					uploadImg();
				} else {
					String strErrorMessage = getActivity().getString(R.string.msg_failto_publishinfo);
					// When the server gives a ReturnValue, it is appended to the generic failure
					// text after "!".
					if (!TextUtils.isEmpty(result.getReturnValue())) {
						strErrorMessage += "!" + result.getReturnValue();
					}
					MessageBox.showErrorDialog(getActivity(), strErrorMessage);
					this.baseActivity.hideLoadingBar();
				}
			}
		}
	}

	/** 上传图片 */
	private void uploadImg() {
		// Uploads the grid's linked paths as type 1 under accountID. isImgUploaded is set before
		// the license upload starts, so if that upload fails a retry uploads only the licenses.
		UploadHelper.uploadImages(baseActivity, grid.getAllLinkedPaths(), accountID, Image_Type_Base, "Account",
				new UploadHelper.UploadCallback() {

					@Override
					public void onUploadFinished() {
						isImgUploaded = true;
						uploadZZ();
					}

					@Override
					public void onUploadFailed() {
						// Hiding the bar is posted to the UI thread because view work must run
						// there and the callback is not assumed to run on it.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								baseActivity.hideLoadingBar();
							}
						});
					}
				});
	}

	/** 上传证照 */
	private void uploadZZ() {
		UploadHelper.uploadImages(baseActivity, this.accountZZs, accountID, Image_Type_ZZ, "Account", new UploadHelper.UploadCallback() {
			@Override
			public void onUploadFinished() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						baseActivity.hideLoadingBar();
					}
				});

				// The success screen gets a FragmentName key and the new account id. This
				// navigation runs directly in the callback and not inside runOnUiThread.
				Bundle bundle = new Bundle();
				bundle.putString("FragmentName", "FragmentName_AccountFragment");
				bundle.putString("id", accountID);
				FragmentHelper.replace(getActivity(), R.id.fl_body, AccountAddFragment.this, new PublishInfoSuccessFragment(), bundle);
			}

			@Override
			public void onUploadFailed() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						baseActivity.hideLoadingBar();
					}
				});
			}
		});
	}

}
