/*
 * Renders a list of lookup items of mixed BaseModel subtypes into listview_lookup_two_layer_item
 * rows, one per item, using its position as the id. getView finds the item's concrete type through
 * an instanceof chain, then writes its display name into tvText and its value or id into tvValue.
 * The multi-select flag is fixed at construction and only decides whether the selection icon is
 * made visible; no selection state is kept here. Items whose type is outside the chain leave both
 * text views unchanged.
 */
package cn.talmevo.www.talmevo_1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.model.AccountType;
import cn.talmevo.www.talmevo_1.model.Brand;
import cn.talmevo.www.talmevo_1.model.City;
import cn.talmevo.www.talmevo_1.model.Crusher;
import cn.talmevo.www.talmevo_1.model.DrivingLicense;
import cn.talmevo.www.talmevo_1.model.ExperienceYears;
import cn.talmevo.www.talmevo_1.model.Models;
import cn.talmevo.www.talmevo_1.model.MonthSalary;
import cn.talmevo.www.talmevo_1.model.Price;
import cn.talmevo.www.talmevo_1.model.Procedure;
import cn.talmevo.www.talmevo_1.model.ProductionYears;
import cn.talmevo.www.talmevo_1.model.ProjectType;
import cn.talmevo.www.talmevo_1.model.Province;
import cn.talmevo.www.talmevo_1.model.Sorting;
import cn.talmevo.www.talmevo_1.model.VehicleSource;
import cn.talmevo.www.talmevo_1.model.VehicleSpecification;
import cn.talmevo.www.talmevo_1.model.VehicleType;

import com.talmevo.library.model.BaseModel;

import java.util.List;

public class LookupChildAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference; getCount, getItem and getView read it directly.
     */
    List<BaseModel> listItems;
    /**
     * When true, every row shows ivIsSelected; when false, the adapter never touches that icon's
     * visibility.
     */
    private boolean isMultiSelectMode;

    public LookupChildAdapter(Context context, List<BaseModel> listItems, boolean isMultiSelectMode){
        this.context = context;
        this.listItems = listItems;
        this.isMultiSelectMode = isMultiSelectMode;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the BaseModel itself, so callers can cast it to the concrete type that getView
        // matched.
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated without a parent and with no view holder, so the three child views are looked
        // up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_lookup_two_layer_item, null);
        }

        ImageView ivIsSelected = (ImageView) convertView.findViewById(R.id.ivIsSelected);
        // Nothing here hides the icon; in single-select mode its visibility stays as inflated from
        // the layout.
        if (this.isMultiSelectMode) {
            ivIsSelected.setVisibility(View.VISIBLE);
        }

        TextView tvText = (TextView) convertView.findViewById(R.id.tvText);
        TextView tvValue = (TextView) convertView.findViewById(R.id.tvValue);

        BaseModel baseModel = listItems.get(position);

        // The first matching instanceof wins, so order matters if one of these types extends
        // another. A type matching none leaves tvText and tvValue with the text from the row's
        // previous bind, or the layout's text on a fresh row.
        if (baseModel instanceof VehicleType) {
            VehicleType single = (VehicleType) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        } else if (baseModel instanceof VehicleSpecification) {
            VehicleSpecification single = (VehicleSpecification) baseModel;
            tvText.setText(single.getVehicleSpecificationName());
            tvValue.setText(single.getVehicleSpecificationId());
        } else if (baseModel instanceof Province) {
            Province single = (Province) baseModel;
            tvText.setText(single.getProvinceName());
            tvValue.setText(single.getProvinceId());
        } else if (baseModel instanceof City) {
            City single = (City) baseModel;
            tvText.setText(single.getCityName());
            tvValue.setText(single.getCityId());
        } else if (baseModel instanceof Brand) {
            Brand single = (Brand) baseModel;
            tvText.setText(single.getBrandName());
            tvValue.setText(single.getBrandId());
        } else if (baseModel instanceof Models) {
            Models single = (Models) baseModel;
            tvText.setText(single.getModelName());
            tvValue.setText(single.getModelId());
        } else if (baseModel instanceof ProductionYears) {
            ProductionYears single = (ProductionYears) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        } else if (baseModel instanceof Sorting) {
            Sorting single = (Sorting) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        } else if (baseModel instanceof Crusher) {
            Crusher single = (Crusher) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        } else if (baseModel instanceof Procedure) {
            Procedure single = (Procedure) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        } else if (baseModel instanceof ProjectType) {
            ProjectType single = (ProjectType) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        } else if (baseModel instanceof VehicleSource) {
            VehicleSource single = (VehicleSource) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        } else if (baseModel instanceof ExperienceYears) {
            ExperienceYears single = (ExperienceYears) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        } else if (baseModel instanceof MonthSalary) {
            MonthSalary single = (MonthSalary) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        } else if (baseModel instanceof DrivingLicense) {
            DrivingLicense single = (DrivingLicense) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        } else if (baseModel instanceof Price) {
            Price single = (Price) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        } else if (baseModel instanceof AccountType) {
            AccountType single = (AccountType) baseModel;
            tvText.setText(single.getName());
            tvValue.setText(single.getValue());
        }

        return convertView;
    }
}
