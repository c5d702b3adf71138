/*
 * Fills a list view with message rows. Each row shows a title, HTML content, a formatted send
 * date, an unread dot and a delete button. The message list is shared by reference with the
 * caller. addNewList and clearList change it in place and do not refresh the view, so the caller
 * must notify the adapter afterwards. A delete tap is not handled here: it is passed to
 * DeleteMessageListener with the row position and the message id, so the listener must be set
 * before any tap.
 */
package com.game.sdk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.domain.MessageInfo;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference, not copied, so the caller's own changes show up after the next refresh.
	 */
	private List<MessageInfo> messageList;
	public DeleteMessageListener deleteMessageListener;

	/**
	 * Delete callback: position is the row index and msgId is that item's id field.
	 */
	public interface DeleteMessageListener {
		
		void deleteMessage(int position, int msgId);
	}

	public void setDeleteMessageListener(
			DeleteMessageListener deleteMessageListener) {
		this.deleteMessageListener = deleteMessageListener;
	}

	public List<MessageInfo> getMessageList() {
		return messageList;
	}

	public MyMessageAdapter(Context context, List<MessageInfo> messageList) {
		this.mContext = context;
		this.messageList = messageList;
	}

	/**
	 * Appends to the current list, or uses the given list itself when there is none yet. A null
	 * argument makes addAll throw.
	 */
	public void addNewList(List<MessageInfo> list) {
		if (messageList != null) {
			messageList.addAll(list);
		} else {
			messageList = list;
		}
	}

	/**
	 * Empties the existing list in place, which also empties the caller's list. With no list, it
	 * starts an empty one so getCount can work.
	 */
	public void clearList() {
		if (messageList != null) {
			messageList.clear();
		} else {
			messageList = new ArrayList<MessageInfo>();
		}
	}

	@Override
	public int getCount() {
		// Throws if the list was null at construction and neither addNewList nor clearList has set
		// one since.
		return messageList.size();
	}

	@Override
	public Object getItem(int position) {
		return messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change when rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Inflates the layout and looks up the child views by resource name only for a new row. A
		// recycled row reuses the holder kept in its tag.
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					MResource.getIdByName(mContext, "layout", "my_message_item"), null);
			holder.mPointNumIv = (ImageView) convertView
					.findViewById(MResource.getIdByName(mContext, "id", "iv_num_point"));
			holder.messageTitleTv = (TextView) convertView
					.findViewById(MResource.getIdByName(mContext, "id", "tv_message_title"));
			holder.messageContentTv = (TextView) convertView
					.findViewById(MResource.getIdByName(mContext, "id",
							"tv_message_content"));
			holder.messageDateTv = (TextView) convertView
					.findViewById(MResource.getIdByName(mContext, "id",
							"tv_message_date"));
			holder.messageDeleteTv = (TextView) convertView
					.findViewById(MResource.getIdByName(mContext, "id",
							"tv_message_delete"));
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.messageTitleTv.setText(messageList.get(pos).getTitle());
		holder.messageContentTv.setText(Html.fromHtml(messageList.get(pos)
				.getContent()));
		// The null check comes after getTitle() and getContent() have already dereferenced the
		// item. A send time of 0 or less clears the date view.
		if (messageList.get(pos) != null
				&& messageList.get(pos).getSendTime() > 0) {
			// sendTime is in seconds. Multiplying by 1000L works in long arithmetic, so 1500000000
			// becomes 1500000000000 ms with no int overflow.
			String time = TimeUtils.getTime(
					messageList.get(pos).getSendTime() * 1000L,
					TimeUtils.DEFAULT_DATE_FORMAT);
			holder.messageDateTv.setText(time);
		} else {
			holder.messageDateTv.setText("");
		}

		// isRead 0 shows the dot. Any other value hides it; INVISIBLE still keeps the dot's space
		// in the layout.
		holder.mPointNumIv
				.setVisibility(messageList.get(pos).isRead == 0 ? View.VISIBLE
						: View.INVISIBLE);
		
		// A new listener is set on every bind, so a recycled row reports its current pos.
		// deleteMessageListener is read only at click time.
		holder.messageDeleteTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteMessageListener.deleteMessage(pos, messageList.get(pos).id);
			}
		});
		
		return convertView;
	}

	class ViewHolder {

		ImageView mPointNumIv;
		TextView messageTitleTv, messageContentTv, messageDateTv,
				messageDeleteTv;
	}
}
