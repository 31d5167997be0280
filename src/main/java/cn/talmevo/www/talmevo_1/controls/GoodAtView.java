/*
 * Builds a grid of toggleable text buttons, three per row, from a list of names, plus a free-text
 * "other" box. Each GoodatItem holds the checked state, and the button's selected state mirrors
 * it. A click flips both, and setChecked sets both. Each button is tagged with its name so that
 * setChecked can find it. Lock mode disables the buttons and the text box.
 */
package cn.talmevo.www.talmevo_1.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;

import java.util.ArrayList;
import java.util.List;

public class GoodAtView extends LinearLayout {

	private LinearLayout ll_content;
	private EditText et_other;
	private List<GoodatItem> items = new ArrayList<GoodatItem>();
	private int columns = 3;

	public GoodAtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GoodAtView(Context context) {
		super(context);
		init();
	}

	private void init() {
		View.inflate(getContext(), R.layout.view_goodat, this);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		et_other = (EditText) findViewById(R.id.et_other);
		// Dropping focus here keeps the text box from taking focus when the view is first laid
		// out.
		et_other.clearFocus();
	}

	public void setItems(String[] names, boolean shouldLock) {
		et_other.setEnabled(!shouldLock);
		// Only the item list is reset here. Rows already added to ll_content are not removed.
		items.clear();
		for (String name : names) {
			items.add(new GoodatItem(name));
		}

		setItemViews(shouldLock);
	}

	private void setItemViews(final boolean shouldLock) {
		// Ceiling division: 7 items with 3 columns give (6)/3+1 = 3 rows. With no items, -1/3 is 0
		// in Java, so one empty row is still added.
		int rowCount = (items.size() - 1) / columns + 1;
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.topMargin = 20;
		for (int i = 0; i < rowCount; i++) {
			LinearLayout ll = new LinearLayout(getContext());
			addRowTexts(ll, i, shouldLock);
			ll_content.addView(ll, params);
		}
	}

	private void addRowTexts(LinearLayout ll, final int row, final boolean shouldLock) {
		int margin = 30;
		// Screen width minus 30dp padding and two 30px margins, split over the columns; e.g.
		// 1080px at density 3 gives (1080-90-60)/3 = 310px. The cast requires this view to have an
		// Activity context.
		int width = (getScreenWidth((Activity) getContext()) - dip2px(
				getContext(), 30) - 2 * margin)
				/ columns;
		LayoutParams tvParams = new LayoutParams(width, dip2px(getContext(),
				35));

		tvParams.rightMargin = margin;
		for (int i = 0; i < columns; i++) {
			// The item index is row*3+i. Returning once it passes the last item leaves the final
			// row short; e.g. with 7 items, row 2 stops at index 7.
			if (row * 3 + i > items.size() - 1) {
				return;
			}
			final GoodatItem item = items.get(row * 3 + i);

			final TextView tv = new TextView(getContext());

			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(14);
			tv.setBackgroundResource(R.drawable.button_goodat_selector);
			tv.setText(item.getName());
			ll.addView(tv, tvParams);
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setChecked(!item.isChecked());
					tv.setSelected(item.isChecked());
				}
			});
			// The tag lets setChecked locate this button by name through findViewWithTag.
			tv.setTag(item.getName());
			if (shouldLock) {
				tv.setEnabled(false);
			}
		}
	}

	public boolean isChecked(String name) {
		for (GoodatItem item : items) {
			// Matches by name, and any checked item with that name returns true.
			if (item.getName().equals(name) && item.isChecked()) {
				return true;
			}
		}
		return false;
	}

	public void setChecked(String name) {
		// findViewWithTag returns only the first view with that tag. The item loop below marks
		// every item with that name.
		View view = findViewWithTag(name);
		if (view instanceof TextView) {
			((TextView) view).setSelected(true);
		}
		for (GoodatItem item : items) {
			if (item.getName().equals(name)) {
				item.setChecked(true);
			}
		}
	}

	public String gettOther() {
		return et_other.getText().toString();
	}

	public void setOther(String content) {
		et_other.setText(content);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel before truncation; e.g. 35dp at density 1.5 gives
		// 52.5+0.5, which truncates to 53.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Activity act) {
		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public class GoodatItem {
		private String name;
		private boolean checked = false;

		public GoodatItem(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}
}
