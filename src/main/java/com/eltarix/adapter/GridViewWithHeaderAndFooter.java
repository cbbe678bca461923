package com.eltarix.adapter;

import java.util.ArrayList;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView with header and footer rows that span all columns. Headers and footers are added
 * before setAdapter. Item click positions count only the adapter's items, not the header cells,
 * because the callers index their lists with them.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private ArrayList<Cell> headers = new ArrayList<Cell>();
	private ArrayList<Cell> footers = new ArrayList<Cell>();
	private Wrapper wrapper;
	private int columns = 1;

	private static class Cell {
		FrameLayout box;
		Object data;
		boolean selectable;
	}

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		headers.add(cell(v, data, isSelectable));
	}

	public void addFooterView(View v, Object data, boolean isSelectable) {
		footers.add(cell(v, data, isSelectable));
	}

	/** A header or footer sits in the first cell of its row, in a box as wide as the grid. */
	private Cell cell(View v, Object data, boolean isSelectable) {
		Cell c = new Cell();
		c.box = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				GridViewWithHeaderAndFooter grid = GridViewWithHeaderAndFooter.this;
				int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		c.box.addView(v);
		c.data = data;
		c.selectable = isSelectable;
		return c;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		wrapper = new Wrapper(adapter);
		super.setAdapter(wrapper);
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(parent, view, position - headers.size() * columns, id);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The column count is known only once measured; the cell count depends on it.
		if (getNumColumns() > 0 && getNumColumns() != columns) {
			columns = getNumColumns();
			if (wrapper != null) {
				wrapper.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Lays out a header row, the adapter's items with the last row filled up by empty cells, and
	 * a footer row. Empty cells take the height of the cell left of them, so a row is as high as
	 * its first cell.
	 */
	private class Wrapper extends BaseAdapter {

		private ListAdapter adapter;

		Wrapper(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerCells() {
			return headers.size() * columns;
		}

		private int dataCells() {
			int n = adapter.getCount();
			return n + (columns - n % columns) % columns;
		}

		/** The header or footer whose row starts at this position, or null. */
		private Cell cellAt(int position) {
			if (position < headerCells()) {
				return position % columns == 0 ? headers.get(position / columns) : null;
			}
			int f = position - headerCells() - dataCells();
			return f >= 0 && f % columns == 0 ? footers.get(f / columns) : null;
		}

		private boolean isData(int position) {
			int p = position - headerCells();
			return p >= 0 && p < adapter.getCount();
		}

		@Override
		public int getCount() {
			return headerCells() + dataCells() + footers.size() * columns;
		}

		@Override
		public Object getItem(int position) {
			if (isData(position)) {
				return adapter.getItem(position - headerCells());
			}
			Cell c = cellAt(position);
			return c == null ? null : c.data;
		}

		@Override
		public long getItemId(int position) {
			return isData(position) ? adapter.getItemId(position - headerCells()) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			if (isData(position)) {
				return adapter.isEnabled(position - headerCells());
			}
			Cell c = cellAt(position);
			return c != null && c.selectable;
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			return isData(position) ? adapter.getItemViewType(position - headerCells())
					: AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (isData(position)) {
				return adapter.getView(position - headerCells(), convertView, parent);
			}
			Cell c = cellAt(position);
			if (c != null) {
				return c.box;
			}
			return new View(getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					ViewGroup row = (ViewGroup) getParent();
					int i = row.indexOfChild(this);
					setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
							i > 0 ? row.getChildAt(i - 1).getMeasuredHeight() : 0);
				}
			};
		}
	}
}
