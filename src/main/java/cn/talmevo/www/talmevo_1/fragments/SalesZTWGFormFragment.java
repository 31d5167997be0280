/*
 * An edit form for one section of a Sales record, covering the overall rating, several sub-item
 * ratings, a two-option repair flag, two remarks and an image grid. onCreate takes the record from
 * the arguments. onCreateView binds the controls, fills them from the record and attaches the
 * option lists read from raw picklist resources. Tapping save validates the form and copies the
 * control values back into the record. It then sends a create request if the record has no id, or
 * an update request if it has one. The server callback, routed by action code 130 or 131, uploads
 * the linked images against the record id, hands the record back through the listener and leaves
 * the page. Each handled outcome re-enables the save button and hides the loading bar.
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.GlobalConst;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.MessageBox;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.controls.GridInScrollView;
import cn.talmevo.www.talmevo_1.controls.MultiTextBoxView;
import cn.talmevo.www.talmevo_1.controls.PicklistView;
import cn.talmevo.www.talmevo_1.controls.TopBarMainView;
import cn.talmevo.www.talmevo_1.controls.TwoOptionsView;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.helper.UploadHelper;
import cn.talmevo.www.talmevo_1.json.SalesJsonMaker;
import cn.talmevo.www.talmevo_1.json.SalesJsonParser;
import cn.talmevo.www.talmevo_1.model.PicklistValue;
import cn.talmevo.www.talmevo_1.model.Sales;
import cn.talmevo.www.talmevo_1.model.SalesResult;
import cn.talmevo.www.talmevo_1.model.TwoOptionsValue;
import cn.talmevo.www.talmevo_1.multithread.CallServerInterface;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import org.json.JSONException;

/**
 * Implementing the server callback is what routes globalRequest responses back into
 * onServerInterfaceListener.
 */
public class SalesZTWGFormFragment extends BaseFragment implements
		CallServerInterface.ServerInterfaceCallBack {
	
	// variables
	private OnFragmentListener mFragmentListener;
	/**
	 * Reads the sales-specific picklist resource; only the ZTQM picklist draws its options from
	 * it.
	 */
	private PicklistParser parserModel;
	// Sales Object
	private Sales single;
	/**
	 * Set only when the host activity is a KernelModuleActivity; it is the context for both
	 * parsers and for most error dialogs.
	 */
	private KernelModuleActivity kernelModuleActivity;


	//View
	private View viewBody;
	private TopBarMainView tbmvTopBar;
	private TextView tvSave;
	private GridInScrollView gisvUploadImage;
	/**
	 * Each picklist maps to a code field and a matching Name field on the record.
	 */
	private PicklistView plvZTWG, plvZTWG_FDJG, plvZTWG_RYX, plvZTWG_YYYX, plvZTWG_DPX, plvZTWG_PZ, plvZTWG_ZTQM, plvZTWG_ZCM,
			plvZTWG_YCM, plvZTWG_HCM;
	/**
	 * Its boolean choice is stored on the record as the string form of that boolean.
	 */
	private TwoOptionsView tovZTWG_Repair;
	/**
	 * Remarks are copied to and from the record as plain text, with no emptiness handling.
	 */
	private MultiTextBoxView mtbvZTWG_ZTQMRemark, mtbvZTWG_RepairRemark;
	// End

	// Static Constructor Method
	public static SalesZTWGFormFragment newInstance(
			Bundle args) {
		// The bundle is expected to carry the record under "EntitySingleRecord", the same key
		// onCreate reads and the save callbacks write back.
		SalesZTWGFormFragment fragment = new SalesZTWGFormFragment();
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Leaves the arguments unset, so onCreate does not assign a record.
	 */
	public static SalesZTWGFormFragment newInstance() {
		return new SalesZTWGFormFragment();
	}

	// End  Static Constructor Method

	// Override Method
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// The record is read only once, here; every later edit mutates this same instance,
			// which is what gets returned to the listener.
			single = getArguments().getParcelable("EntitySingleRecord");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment system attaches the returned view itself.
		viewBody = inflater.inflate(R.layout.fragment_sales_ztwg_form, container,
				false);

		// initViews must run first, because initControls uses every field it binds.
		initViews();

		initControls();

		return viewBody;
	}
	// End Override Method

	// Customize Method
	private void initViews() {
		
		// If the host is some other activity, kernelModuleActivity stays null, even though it is
		// later passed to the parsers and dialogs.
		if (baseActivity instanceof KernelModuleActivity) {
			kernelModuleActivity = (KernelModuleActivity) baseActivity;
		}

		tbmvTopBar = (TopBarMainView) viewBody.findViewById(R.id.tbmvTopBar);

		tvSave = (TextView) viewBody.findViewById(R.id.tvSave);
		gisvUploadImage = (GridInScrollView) viewBody.findViewById(R.id.gisvUploadImage);

		plvZTWG = (PicklistView) viewBody.findViewById(R.id.plvZTWG);
		plvZTWG_FDJG = (PicklistView) viewBody.findViewById(R.id.plvZTWG_FDJG);
		plvZTWG_RYX = (PicklistView) viewBody.findViewById(R.id.plvZTWG_RYX);
		plvZTWG_YYYX = (PicklistView) viewBody.findViewById(R.id.plvZTWG_YYYX);
		plvZTWG_DPX = (PicklistView) viewBody.findViewById(R.id.plvZTWG_DPX);
		plvZTWG_PZ = (PicklistView) viewBody.findViewById(R.id.plvZTWG_PZ);
		plvZTWG_ZTQM = (PicklistView) viewBody.findViewById(R.id.plvZTWG_ZTQM);
		mtbvZTWG_ZTQMRemark = (MultiTextBoxView) viewBody.findViewById(R.id.mtbvZTWG_ZTQMRemark);
		plvZTWG_ZCM = (PicklistView) viewBody.findViewById(R.id.plvZTWG_ZCM);
		plvZTWG_YCM = (PicklistView) viewBody.findViewById(R.id.plvZTWG_YCM);
		plvZTWG_HCM = (PicklistView) viewBody.findViewById(R.id.plvZTWG_HCM);
		tovZTWG_Repair = (TwoOptionsView) viewBody.findViewById(R.id.tovZTWG_Repair);
		mtbvZTWG_RepairRemark = (MultiTextBoxView) viewBody.findViewById(R.id.mtbvZTWG_RepairRemark);
	}

	private void initControls() {
		
		setTopBar();
		
		// Values are pushed into the controls before their option lists are attached below, so
		// each control shows the record's stored name and code as given.
		setFieldValue();
		
		// parserGlobal supplies the shared option lists, including the ones passed to the image
		// grid and the two-option control.
		parserGlobal = new PicklistParser(kernelModuleActivity, R.raw.picklist_global);
		parserModel = new PicklistParser(kernelModuleActivity, R.raw.picklist_sales);
		
		// This fragment is passed to the grid, and onActivityResult forwards picker results back
		// to the grid.
		gisvUploadImage.init(baseActivity, parserGlobal, this);
		// 从服务器中读取的，显示出来不许更改
		gisvUploadImage.setOnlyShowImgs(single.getZTWG_ImageUrlList());
		
		// Only the overall rating uses the VehicleEvaluation_1 list; the eight sub-item ratings
		// below share VehicleEvaluation_2.
		plvZTWG.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_1"));
		
		plvZTWG_FDJG.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_2"));
		plvZTWG_RYX.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_2"));
		plvZTWG_YYYX.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_2"));
		plvZTWG_DPX.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_2"));
		plvZTWG_PZ.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_2"));
		// The one picklist whose options come from the sales-specific resource rather than the
		// global one.
		plvZTWG_ZTQM.initDialogParameters(parserModel.getItemList("ZTQM"));
		
		plvZTWG_ZCM.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_2"));
		plvZTWG_YCM.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_2"));
		plvZTWG_HCM.initDialogParameters(parserGlobal.getItemList("VehicleEvaluation_2"));
		tovZTWG_Repair.initParameters(parserGlobal.getItemOptions("TwoOptionList"));

		// The save text and the top bar's left button share one listener, which dispatches on the
		// clicked view's id.
		tvSave.setOnClickListener(CustomizeClickListener);
	}

	private void setTopBar() {
		
		tbmvTopBar.displayLeftTextButton(R.string.topbar_returnback,
				CustomizeClickListener);
		tbmvTopBar.setCenterTitle(R.string.fieldtext_sales_ztwg);
		tbmvTopBar.hideRightTextButton();
	}

	private void setFieldValue() {

		// Each picklist receives the stored display name, plus the stored code string converted by
		// GlobalUtil.convertToPicklistValue; setFieldValue and getFieldValue are mirror images
		// over the same fields.
		plvZTWG.setValue(new PicklistValue(single.getZTWGName(), GlobalUtil.convertToPicklistValue(single.getZTWG())));
		
		plvZTWG_FDJG.setValue(new PicklistValue(single.getZTWG_FDJGName(), GlobalUtil.convertToPicklistValue(single.getZTWG_FDJG())));
		plvZTWG_RYX.setValue(new PicklistValue(single.getZTWG_RYXName(), GlobalUtil.convertToPicklistValue(single.getZTWG_RYX())));
		plvZTWG_YYYX.setValue(new PicklistValue(single.getZTWG_YYYXName(), GlobalUtil.convertToPicklistValue(single.getZTWG_YYYX())));
		plvZTWG_DPX.setValue(new PicklistValue(single.getZTWG_DPXName(), GlobalUtil.convertToPicklistValue(single.getZTWG_DPX())));
		plvZTWG_PZ.setValue(new PicklistValue(single.getZTWG_PZName(), GlobalUtil.convertToPicklistValue(single.getZTWG_PZ())));
		plvZTWG_ZTQM.setValue(new PicklistValue(single.getZTWG_ZTQMName(), GlobalUtil.convertToPicklistValue(single.getZTWG_ZTQM())));
		mtbvZTWG_ZTQMRemark.setValue(single.getZTWG_ZTQMRemark());
		plvZTWG_ZCM.setValue(new PicklistValue(single.getZTWG_ZCMName(), GlobalUtil.convertToPicklistValue(single.getZTWG_ZCM())));
		plvZTWG_YCM.setValue(new PicklistValue(single.getZTWG_YCMName(), GlobalUtil.convertToPicklistValue(single.getZTWG_YCM())));
		plvZTWG_HCM.setValue(new PicklistValue(single.getZTWG_HCMName(), GlobalUtil.convertToPicklistValue(single.getZTWG_HCM())));
		// The repair flag uses its own converter because the two-option control holds a boolean
		// rather than a picklist code.
		tovZTWG_Repair.setValue(new TwoOptionsValue(single.getZTWG_RepairName(), GlobalUtil.convertToTwoOptionValue(single.getZTWG_Repair())));
		mtbvZTWG_RepairRemark.setValue(single.getZTWG_RepairRemark());
	}

	/**
	 * Only the overall rating is required; every other field may be saved empty.
	 */
	private boolean checkMustInput() {
		boolean blnValidated = true;

		if(plvZTWG.isNullOrEmpty())
		{
			blnValidated = false;
			// The toast appends the field label with every colon stripped, so a label "Overall:"
			// gives the prompt text followed by "Overall".
			MessageBox.showShortToast(baseActivity,
					getString(R.string.msg_mustinput_prompt_1)
							+ plvZTWG.getFieldLabel().replace(":", ""));
		}

		return blnValidated;
	}

	// 字段值的检查以及相赋值
	private boolean getFieldValue(boolean blnIsCheckRequired) {
		// Returns false without touching the record when validation fails, so a rejected save
		// leaves the record exactly as it was.
		boolean blnValidated = true;

		if (blnIsCheckRequired) {
			blnValidated = checkMustInput();
		}

		// For each picklist, a selection writes both code and name; an empty control writes "" to
		// both, so clearing a field on screen clears it on the record.
		if (blnValidated) {
			if(!plvZTWG.isNullOrEmpty())
			{
				// The picklist's code is stored through String.valueOf, so a code of 3 is saved as
				// "3".
				single.setZTWG(String.valueOf(plvZTWG.getValue()
						.getValue()));
				single.setZTWGName(plvZTWG.getValue().getText());
			}
			else
			{
				single.setZTWG("");
				single.setZTWGName("");
			}

			if(!plvZTWG_FDJG.isNullOrEmpty())
			{
				single.setZTWG_FDJG(String.valueOf(plvZTWG_FDJG.getValue()
						.getValue()));
				single.setZTWG_FDJGName(plvZTWG_FDJG.getValue().getText());
			}
			else
			{
				single.setZTWG_FDJG("");
				single.setZTWG_FDJGName("");
			}

			if(!plvZTWG_RYX.isNullOrEmpty())
			{
				single.setZTWG_RYX(String.valueOf(plvZTWG_RYX.getValue()
						.getValue()));
				single.setZTWG_RYXName(plvZTWG_RYX.getValue().getText());
			}
			else
			{
				single.setZTWG_RYX("");
				single.setZTWG_RYXName("");
			}

			if(!plvZTWG_YYYX.isNullOrEmpty())
			{
				single.setZTWG_YYYX(String.valueOf(plvZTWG_YYYX.getValue()
						.getValue()));
				single.setZTWG_YYYXName(plvZTWG_YYYX.getValue().getText());
			}
			else
			{
				single.setZTWG_YYYX("");
				single.setZTWG_YYYXName("");
			}

			if(!plvZTWG_DPX.isNullOrEmpty())
			{
				single.setZTWG_DPX(String.valueOf(plvZTWG_DPX.getValue()
						.getValue()));
				single.setZTWG_DPXName(plvZTWG_DPX.getValue().getText());
			}
			else
			{
				single.setZTWG_DPX("");
				single.setZTWG_DPXName("");
			}

			if(!plvZTWG_PZ.isNullOrEmpty())
			{
				single.setZTWG_PZ(String.valueOf(plvZTWG_PZ.getValue()
						.getValue()));
				single.setZTWG_PZName(plvZTWG_PZ.getValue().getText());
			}
			else
			{
				single.setZTWG_PZ("");
				single.setZTWG_PZName("");
			}

			if(!plvZTWG_ZTQM.isNullOrEmpty())
			{
				single.setZTWG_ZTQM(String.valueOf(plvZTWG_ZTQM.getValue()
						.getValue()));
				single.setZTWG_ZTQMName(plvZTWG_ZTQM.getValue().getText());
			}
			else
			{
				single.setZTWG_ZTQM("");
				single.setZTWG_ZTQMName("");
			}

			// Remarks are copied whatever their content, with no empty-value branch like the
			// picklists have.
			single.setZTWG_ZTQMRemark(mtbvZTWG_ZTQMRemark.getValue());

			if(!plvZTWG_ZCM.isNullOrEmpty())
			{
				single.setZTWG_ZCM(String.valueOf(plvZTWG_ZCM.getValue()
						.getValue()));
				single.setZTWG_ZCMName(plvZTWG_ZCM.getValue().getText());
			}
			else
			{
				single.setZTWG_ZCM("");
				single.setZTWG_ZCMName("");
			}

			if(!plvZTWG_YCM.isNullOrEmpty())
			{
				single.setZTWG_YCM(String.valueOf(plvZTWG_YCM.getValue()
						.getValue()));
				single.setZTWG_YCMName(plvZTWG_YCM.getValue().getText());
			}
			else
			{
				single.setZTWG_YCM("");
				single.setZTWG_YCMName("");
			}

			if(!plvZTWG_HCM.isNullOrEmpty())
			{
				single.setZTWG_HCM(String.valueOf(plvZTWG_HCM.getValue()
						.getValue()));
				single.setZTWG_HCMName(plvZTWG_HCM.getValue().getText());
			}
			else
			{
				single.setZTWG_HCM("");
				single.setZTWG_HCMName("");
			}

			if(!tovZTWG_Repair.isNullOrEmpty())
			{
				// String.valueOf of the boolean stores "true" or "false"; an empty control stores
				// "".
				single.setZTWG_Repair(String.valueOf(tovZTWG_Repair.getValue()
						.isValue()));
				single.setZTWG_RepairName(tovZTWG_Repair.getValue().getText());
			}
			else
			{
				single.setZTWG_Repair("");
				single.setZTWG_RepairName("");
			}

			single.setZTWG_RepairRemark(mtbvZTWG_RepairRemark.getValue());
		}

		return blnValidated;
	}
	// End Customize Method

	// Override Method
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is handed to the image grid unfiltered; it is up to the grid to
		// ignore request codes it did not start.
		gisvUploadImage.doActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onServerInterfaceListener(ServerInterfaceParameter siParam) {
		
		// 130 is the action code the save handler gives to the create request, so this branch
		// handles create responses.
		if (siParam.getRequestAction() == 130) {
			try {
				// A local exception message means no usable response arrived, so the button and
				// loading bar are reset and a network error is shown.
				if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
					GlobalUtil.setEnabled(tvSave, true);
					baseActivity.hideLoadingBar();

					MessageBox.showErrorDialog(kernelModuleActivity,
							R.string.network_error);
				} else {
					SalesResult result = SalesJsonParser.getCreateSales(siParam.getResponseJson());
					// "S" is the only status treated as success; any other status falls to the
					// error message branch.
					if ("S".equals(result.getReturnStatus())) {
						// 记下新建记录的ID，上传图片时需要用到
						Sales added_record = result.getSalesList()
								.get(0);
						// The new id is stored before uploading because the upload is keyed by
						// sales id, and a later save of this record then takes the update path.
						single.setSalesId(added_record.getSalesId());
						// 将图片正式上传
						UploadHelper.uploadImages(baseActivity,
								gisvUploadImage.getAllLinkedPaths(),
								single.getSalesId(),
								Integer.valueOf(GlobalConst.ModelType_Sales_ZTWG[0]),
								"Sales", new UploadHelper.UploadCallback() {
									@Override
									public void onUploadFinished() {
										// Both upload callbacks post their work to the UI thread,
										// since they touch views, the loading bar and fragment
										// state.
										baseActivity.runOnUiThread(
												new Runnable() {
													@Override
													public void run() {
														// 那么上传成功就应更新图片列表属性了
														single.setZTWG_ImageUrlList(gisvUploadImage
																.getAllPaths());

														// The returned bundle uses the same key the fragment
														// was created with, so the caller can read the
														// updated record the same way it supplied it.
														Bundle bReturnArgs = new Bundle();

														bReturnArgs
																.putParcelable(
																		"EntitySingleRecord",
																		single);

														// 通过回调返回更新后的记录
														if (mFragmentListener != null) {
															mFragmentListener
																	.onFragmentCallBack(
																			SalesZTWGFormFragment.this,
																			bReturnArgs);
														}

														// Leaves the page only if the fragment is still
														// attached; the listener has already been called
														// either way.
														if (isAdded()) {// 用户已离开本页时不再返回
															FragmentHelper
																	.exitF(baseActivity);
														}
														GlobalUtil.setEnabled(tvSave,
																true);
														baseActivity
																.hideLoadingBar();
													}
												});
									}

									@Override
									public void onUploadFailed() {
										// On upload failure the record save has already succeeded
										// on the server, but the image list is left unchanged and
										// the page stays open so the user can retry.
										baseActivity.runOnUiThread(
												new Runnable() {
													@Override
													public void run() {
														MessageBox
																.showErrorDialog(
																		baseActivity,
																		R.string.msg_upload_picture_failed);

														GlobalUtil.setEnabled(tvSave,
																true);
														baseActivity
																.hideLoadingBar();
													}
												});
									}
								});
					} else {
						// The server's return value, when present, is appended after "!", giving
						// text like the save-failure message followed by "!" and the server's
						// message.
						String strErrorMessage = kernelModuleActivity
								.getString(R.string.msg_failto_saveinfo);
						if (!TextUtils.isEmpty(result.getReturnValue())) {
							strErrorMessage += "!" + result.getReturnValue();
						}

						MessageBox.showErrorDialog(kernelModuleActivity,
								strErrorMessage);

						GlobalUtil.setEnabled(tvSave, true);
						baseActivity.hideLoadingBar();
					}
				}
			} catch (JSONException e) {
				// An unparsable response is reported the same way as a rejected save.
				e.printStackTrace();
				MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);

				GlobalUtil.setEnabled(tvSave, true);
				baseActivity.hideLoadingBar();
			}
		} else if (siParam.getRequestAction() == 131) {
			// 131 marks update responses; the flow mirrors create, except that the record keeps
			// its existing id.
			try {
				if (!TextUtils.isEmpty(siParam.getLocalExceptionMessage())) {
					GlobalUtil.setEnabled(tvSave, true);
					baseActivity.hideLoadingBar();

					MessageBox.showErrorDialog(kernelModuleActivity,
							R.string.network_error);
				} else {
					SalesResult result = SalesJsonParser.getUpdateSales(siParam.getResponseJson());
					if ("S".equals(result.getReturnStatus())) {

						// 将图片正式上传
						UploadHelper.uploadImages(baseActivity,
								gisvUploadImage.getAllLinkedPaths(),
								single.getSalesId(),
								Integer.valueOf(GlobalConst.ModelType_Sales_ZTWG[0]),
								"Sales", new UploadHelper.UploadCallback() {
									@Override
									public void onUploadFinished() {
										baseActivity.runOnUiThread(
												new Runnable() {
													@Override
													public void run() {
														// 那么上传成功就应再获取一次新的图片路径
														single.setZTWG_ImageUrlList(gisvUploadImage
																.getAllPaths());

														Bundle bReturnArgs = new Bundle();

														bReturnArgs.putParcelable(
																	"EntitySingleRecord",
																	single);

														// 通过回调返回更新后的记录
														if (mFragmentListener != null) {
															mFragmentListener
																	.onFragmentCallBack(
																			SalesZTWGFormFragment.this,
																			bReturnArgs);
														}
														if (isAdded()) {// 用户已离开本页时不再返回
															FragmentHelper
																	.exitF(baseActivity);
														}

														GlobalUtil.setEnabled(tvSave,
																true);
														baseActivity
																.hideLoadingBar();
													}
												});
									}

									@Override
									public void onUploadFailed() {
										baseActivity.runOnUiThread(
												new Runnable() {
													@Override
													public void run() {
														MessageBox
																.showErrorDialog(
																		baseActivity,
																		R.string.msg_upload_picture_failed);

														GlobalUtil.setEnabled(tvSave,
																true);
														baseActivity
																.hideLoadingBar();
													}
												});
									}
								});
					} else {
						// Here the button and loading bar are reset before the dialog; the visible
						// result matches the create branch.
						GlobalUtil.setEnabled(tvSave, true);
						baseActivity.hideLoadingBar();

						String strErrorMessage = kernelModuleActivity
								.getString(R.string.msg_failto_saveinfo);
						if (!TextUtils.isEmpty(result.getReturnValue())) {
							strErrorMessage += "!" + result.getReturnValue();
						}

						MessageBox.showErrorDialog(kernelModuleActivity,
								strErrorMessage);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				MessageBox.showErrorDialog(kernelModuleActivity, R.string.msg_failto_saveinfo);

				GlobalUtil.setEnabled(tvSave, true);
				baseActivity.hideLoadingBar();
			}
		}
	}

	// End Override Method

	// Listener
	private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tvLeftTextButton:
					// Leaves without calling getFieldValue, so edits on screen are not written to
					// the record or returned.
					FragmentHelper.exitF(baseActivity);
					break;
	
				case R.id.tvSave:
					
					// Validation and copying into the record happen together; a failed check stops
					// before any request is made.
					if(getFieldValue(true))
					{
						// The button is disabled until a response or upload callback re-enables
						// it, which prevents a second submit while the first is in flight.
						baseActivity.showLoadingBar();
						GlobalUtil.setEnabled(tvSave, false);
						
						// TextUtils.isEmpty treats a null id and "" alike, so either one means a
						// create.
						if (TextUtils.isEmpty(single.getSalesId())) {
							ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter(
									"https://203.0.113.10/Sales/SalesServices.svc/CreateSales", SalesJsonMaker.getCreateSales(single),
									130);
							globalRequest.callServerInterface(interfaceParameter);
						} else {
							// The update request passes "ZTWG" along with the record to
							// SalesJsonMaker.
							ServerInterfaceParameter interfaceParameter = new ServerInterfaceParameter(
									"https://203.0.113.10/Sales/SalesServices.svc/UpdateSales", SalesJsonMaker.getUpdateSales(single, "ZTWG"),
									131);
							globalRequest.callServerInterface(interfaceParameter);
						}
					}
					break;
	
				default:
					break;
			}
		}
	};
	// End Listener

	// Public Method
	public void setFragmentListener(OnFragmentListener mFragmentListener) {
		// Must be set for the saved record to reach the caller; if it is null, the save callbacks
		// skip the hand-back but still leave the page.
		this.mFragmentListener = mFragmentListener;
	}

	// End Public Method
}
