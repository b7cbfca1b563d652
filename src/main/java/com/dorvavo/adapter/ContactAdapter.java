/*
 * Backs a contact list with two lists and a set of ids. setData replaces both the full list and
 * the shown list, the filter swaps only the shown list, and the check boxes, select and
 * getContactSelected all work on the set of selected ids. Each selection change calls
 * MainActivity's setClearMode with whether anything is selected, then rebinds every row. Row taps
 * go straight to MainActivity's onItemClick.
 */
package com.dorvavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvavo.model.Contact;
import com.dorvavo.projecttemplate.MainActivity;
import com.dorvavo.projecttemplate.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows of contacts with a check box each. Selection is kept by contact id, so it survives a reload
 * and a filter.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> implements Filterable {
    private final MainActivity mActivity;
    /**
     * Every contact from the last setData; the filter always searches this list, never the shown
     * one.
     */
    private List<Contact> mAllContacts = new ArrayList<>();
    /**
     * The rows on screen. It is the same list object as mAllContacts until a filter result
     * replaces it.
     */
    private List<Contact> mContacts = new ArrayList<>();
    /**
     * Ids rather than positions, so a row keeps its check when the list is filtered or reloaded.
     */
    private final Set<String> mSelectedIds = new HashSet<>();

    public ContactAdapter(MainActivity activity) {
        mActivity = activity;
    }

    public void setData(List<Contact> contacts) {
        // Both fields point at the given list and the selection is kept. Ids that are not in the
        // new list are not returned by getContactSelected.
        mAllContacts = contacts;
        mContacts = contacts;
        notifyDataSetChanged();
    }

    public ArrayList<Contact> getContactSelected() {
        ArrayList<Contact> selected = new ArrayList<>();
        // Walks the full list, so checked contacts hidden by the current filter are still
        // returned, in full-list order.
        for (Contact contact : mAllContacts) {
            if (mSelectedIds.contains(contact.getId())) {
                selected.add(contact);
            }
        }
        return selected;
    }

    /**
     * true selects every shown contact, false clears the whole selection.
     */
    public void select(boolean all) {
        mSelectedIds.clear();
        if (all) {
            // Only the shown rows are added: with the filter "bo" active, select all picks Bob and
            // leaves Alice unchecked.
            for (Contact contact : mContacts) {
                mSelectedIds.add(contact.getId());
            }
        }
        onSelectionChanged();
    }

    private void onSelectionChanged() {
        // Any non-empty selection turns clear mode on. notifyDataSetChanged then rebinds every row
        // so each check box matches the set again.
        mActivity.setClearMode(!mSelectedIds.isEmpty());
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Contact contact = mContacts.get(position);
        holder.tvName.setText(contact.getName());
        // Numbers arrive joined by newlines with a trailing one, e.g. "111\n", which trim shows as
        // "111".
        holder.tvPhone.setText(contact.getPhoneNumber().trim());
        // Set before the listener is attached. setChecked does not fire a click listener, so
        // binding never alters the selection.
        holder.cbSelect.setChecked(mSelectedIds.contains(contact.getId()));
        // Replaced on each bind because holders are recycled, and the lambda captures this row's
        // contact. By the time onClick runs the box has already toggled, so isChecked is the new
        // state.
        holder.cbSelect.setOnClickListener(v -> {
            if (holder.cbSelect.isChecked()) {
                mSelectedIds.add(contact.getId());
            } else {
                mSelectedIds.remove(contact.getId());
            }
            onSelectionChanged();
        });
        holder.itemView.setOnClickListener(v -> mActivity.onItemClick(contact));
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    /**
     * Keeps the contacts whose name or numbers contain the text, ignoring case.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Null and empty both become "", which every name contains, so clearing the search
                // shows all contacts again. Example: "BO" becomes "bo" and matches "Bob".
                String text = constraint == null ? "" : constraint.toString().toLowerCase();
                List<Contact> filtered = new ArrayList<>();
                for (Contact contact : mAllContacts) {
                    // Only the name is lowercased; numbers are matched as stored, so "11" matches
                    // "111". String.valueOf turns a null name into the text "null" instead of
                    // throwing.
                    if (String.valueOf(contact.getName()).toLowerCase().contains(text) || contact.getPhoneNumber().contains(text)) {
                        filtered.add(contact);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering and leaves the selection
                // untouched.
                mContacts = (List<Contact>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnItemClickListener {
        void onItemClick(Contact contact);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvPhone;
        final CheckBox cbSelect;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            tvPhone = view.findViewById(R.id.tvPhone);
            cbSelect = view.findViewById(R.id.cbSelect);
        }
    }
}
