package cn.talmevo.www.talmevo_1.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cn.talmevo.www.talmevo_1.R;

/**
 * 该类是通用的用户交互功能类
 *
 */
public class MessageBox {
	/**
	 * 显示一个短Toast提示信息
	 * @param context
	 * @param strMessage 提示信息
	 */
	public static void showShortToast(Context context, String strMessage){
		// Toast.makeText needs a thread with a Looper, normally the main thread.
		Toast toast =  Toast.makeText(context, strMessage, Toast.LENGTH_SHORT);
		if(toast != null){
			toast.show();
		}
	}
	
	/**
	 * 显示一个短Toast提示信息
	 * @param context
	 * @param intResId 提示信息
	 */
	public static void showShortToast(Context context, int intResId){
		Toast toast =  Toast.makeText(context, intResId, Toast.LENGTH_SHORT);
		if(toast != null){
			toast.show();
		}
	}
	
	/**
	 * 显示一个长Toast提示信息
	 * @param context
	 * @param strMessage 提示信息
	 */
	public static void showLongToast(Context context, String strMessage){
		Toast toast =  Toast.makeText(context, strMessage, Toast.LENGTH_LONG);
		if(toast != null){
			toast.show();
		}
	}
	
	/**
	 * 显示一个长Toast提示信息
	 * @param context
	 * @param intResId 提示信息
	 */
	public static void showLongToast(Context context, int intResId){
		Toast toast =  Toast.makeText(context, intResId, Toast.LENGTH_LONG);
		if(toast != null){
			toast.show();
		}
	}

    /**
     * 显示请求异常的Toast错误提示消息
     * @param context
     * @param intAction
     * @param strMessage
     */
    public static void showRequestErrorToast(Context context, int intAction, String strMessage){
        // For example, intAction 3 with message "timeout" shows "操作失败!代码:3;描述:timeout". A null
        // message shows as "null".
        String strErrorMsg = "操作失败!代码:" + intAction + ";描述:" + strMessage;
        MessageBox.showLongToast(context, strErrorMsg);
    }
	
	/**
	 * 显示一个错误提示对话框
	 * @param context
	 * @param strTitle 标题
	 * @param strMessage 提示信息
	 */
	public static void showErrorDialog(Context context, String strTitle, String strMessage){
		// AlertDialog needs an Activity context. The OK button has no listener, so pressing it
		// only closes the dialog. show() returns at once, so code after the call does not wait for
		// the user.
		new AlertDialog.Builder(context)
		.setIcon(R.drawable.iv_error)
		.setTitle(strTitle)
		.setMessage(strMessage)
		.setPositiveButton(context.getString(R.string.text_ok), null)
		.show();
	}
	
	/**
	 * 显示一个错误提示对话框
	 * @param context
	 * @param intTitleResId 标题ID
	 * @param strMessage 提示信息
	 */
	public static void showErrorDialog(Context context, int intTitleResId, String strMessage){
		// Here the int is the title resource. The two-argument int overload treats its int as the
		// message instead.
		showErrorDialog(context, context.getString(intTitleResId), strMessage);
	}
	
	/**
	 * 显示一个错误提示对话框
	 * @param context
	 * @param intTitleResId 标题ID
	 * @param intMessageResId 提示信息标识
	 */
	public static void showErrorDialog(Context context, int intTitleResId, int intMessageResId){
		showErrorDialog(context, context.getString(intTitleResId), context.getString(intMessageResId));
	}

    /**
     * 显示一个错误提示对话框
     * @param context
     * @param strMessage 提示信息
     */
    public static void showErrorDialog(Context context, String strMessage){
        // The title falls back to default_error_title.
        showErrorDialog(context, context.getString(R.string.default_error_title), strMessage);
    }

    /**
     * 显示一个错误提示对话框
     * @param context
     * @param intMessageResId 提示信息标识
     */
    public static void showErrorDialog(Context context, int intMessageResId){
        // getString throws if the id is not a string resource.
        showErrorDialog(context, context.getString(R.string.default_error_title), context.getString(intMessageResId));
    }
	
	/**
	 * 显示一个提示信息对话框
	 * @param context
	 * @param strTitle 标题
	 * @param strMessage 提示信息
	 */
	public static void showPromptDialog(Context context, String strTitle, String strMessage, DialogInterface.OnClickListener okClickListener){
		// With a null okClickListener, OK only closes the dialog. There is no cancel button, but
		// the back key still closes it without calling the listener.
		new AlertDialog.Builder(context)
		.setTitle(strTitle)
		.setMessage(strMessage)
		.setPositiveButton(context.getString(R.string.text_ok), okClickListener)
		.show();
	}
	
	/**
	 * 显示一个提示信息对话框
	 * @param context
	 * @param intTitleResId 标题ID
	 * @param strMessage 提示信息
	 */
	public static void showPromptDialog(Context context, int intTitleResId, String strMessage){
		// The title is given and the message is text; OK only closes the dialog.
		showPromptDialog(context, context.getString(intTitleResId), strMessage, null);
	}
	
	/**
	 * 显示一个提示信息对话框
	 * @param context
	 * @param intTitleResId 标题ID
	 * @param intMessageResId 提示信息标识
	 */
	public static void showPromptDialog(Context context, int intTitleResId, int intMessageResId){
		showPromptDialog(context, context.getString(intTitleResId), context.getString(intMessageResId), null);
	}

    /**
     * 显示一个提示信息对话框
     * @param context
     * @param strMessage 提示信息
     */
    public static void showPromptDialog(Context context, String strMessage){
        // The title falls back to default_prompt_title.
        MessageBox.showPromptDialog(context, context.getString(R.string.default_prompt_title), strMessage, null);
    }

    /**
     * 显示一个提示信息对话框
     * @param context
     * @param intMessageResId 提示信息标识
     */
    public static void showPromptDialog(Context context, int intMessageResId){
        MessageBox.showPromptDialog(context, context.getString(R.string.default_prompt_title), context.getString(intMessageResId), null);
    }
	
	/**
	 * 显示一个提示信息对话框
	 * @param context
	 * @param intTitleResId 标题ID
	 * @param strMessage 提示信息
	 * @param okClickListener 确定事件监听对象
	 */
	public static void showPromptDialog(Context context, int intTitleResId, String strMessage, DialogInterface.OnClickListener okClickListener){
		// Every int id here goes through getString, which throws for an id that is not a string
		// resource.
		showPromptDialog(context, context.getString(intTitleResId), strMessage, okClickListener);
	}
	
	/**
	 * 显示一个提示信息对话框
	 * @param context
	 * @param intTitleResId 标题ID
	 * @param intMessageResId 提示信息标识
	 * @param okClickListener 确定事件监听对象
	 */
	public static void showPromptDialog(Context context, int intTitleResId, int intMessageResId, DialogInterface.OnClickListener okClickListener){
		showPromptDialog(context, context.getString(intTitleResId), context.getString(intMessageResId), okClickListener);
	}

    /**
     * 显示一个提示信息对话框
     * @param context
     * @param strMessage 提示信息
     * @param okClickListener 确定事件监听对象
     */
    public static void showPromptDialog(Context context, String strMessage, DialogInterface.OnClickListener okClickListener){
        MessageBox.showPromptDialog(context, context.getString(R.string.default_prompt_title), strMessage, okClickListener);
    }

    /**
     * 显示一个提示信息对话框
     * @param context
     * @param intMessageResId 提示信息标识
     * @param okClickListener 确定事件监听对象
     */
    public static void showPromptDialog(Context context, int intMessageResId, DialogInterface.OnClickListener okClickListener){
        MessageBox.showPromptDialog(context, context.getString(R.string.default_prompt_title), context.getString(intMessageResId), okClickListener);
    }
}
