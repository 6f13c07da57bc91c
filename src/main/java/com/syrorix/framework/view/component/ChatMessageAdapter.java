/*
 * Backs a chat list with one row per ChatMessage. getView picks a row builder by message type, and
 * file messages are split again by MIME type into image rows or generic file rows. Each builder
 * inflates its own layout, loads the sender icon through Glide with a circle crop and fills in the
 * text. Image rows decode the message bytes into a bitmap, attach a click listener and resize the
 * image once it has been laid out. Rows for the user's own messages also carry a delete control
 * that starts hidden and is toggled by a long press on the row.
 */
package com.syrorix.framework.view.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrorix.framework.Id;
import com.syrorix.framework.R;
import com.syrorix.framework.animation.ViewAnimationsKt;
import com.syrorix.framework.model.ChatMessage;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class ChatMessageAdapter extends BaseAdapter {

	private final List<ChatMessage> messages;

	private final LayoutInflater inflater;

	private final Context context;

	public ChatMessageAdapter(List<ChatMessage> chatMessages, LayoutInflater inflater, Context context) {
		super();
		this.messages = chatMessages;
		this.inflater = inflater;
		this.context = context;
	}

	/**
	 * Any MIME type starting with image/ gets the image row; anything else, for example
	 * application/pdf, gets the file row, which has a clickable wrapper.
	 */
	private View createAttachmentView(ChatMessage currentMessage, ViewGroup parent) {
		return (currentMessage.getMimeType().startsWith("image/")) ?
					createImageView(currentMessage, parent) :
					createFileView(currentMessage, parent);
	}

	/**
	 * A null bitmap leaves the icon as the layout inflated it; nothing is loaded.
	 */
	private void loadIcon(Bitmap bitmap, ImageView icn) {
		if (bitmap != null) {
			com.bumptech.glide.Glide.with(context)
				.load(bitmap)
				.apply(new com.bumptech.glide.request.RequestOptions().circleCrop())
				.into(icn);
		}
	}

	/**
	 * Defers the resize to the next global layout, when the view's width is known;
	 * ViewHeightAdjuster receives the view and both ratios, here 3 and 2.
	 */
	private void adjustHeightOnLayout(View view, float widthRatio, float heightRatio) {
		runOnLayout(view, new ViewHeightAdjuster(view, widthRatio, heightRatio));
	}

	private void runOnLayout(View view, Function0<Unit> action) {
		OneShotLayoutListener listener = new OneShotLayoutListener(view, action);
		view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	private View createImageView(ChatMessage currentMessage, ViewGroup parent) {
		View attachView = inflater.inflate(R.layout.message_image, parent, false);
		ImageView icn = attachView.findViewById(Id.icon);
		loadIcon(currentMessage.getBitmap(), icn);

		TextView textView = attachView.findViewById(Id.text);
		textView.setText(currentMessage.getFileName());

		ImageView img = attachView.findViewById(Id.image);
		byte[] imgBytes = currentMessage.getBase64Bytes();
		// Without bytes the image view stays empty and gets neither a click listener nor a resize.
		if (imgBytes != null) {
			img.setImageBitmap(BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length));
			img.setOnClickListener(new ReceivedImageClickListener(this, img, currentMessage));
			adjustHeightOnLayout(img, 3, 2);
		}
		return attachView;
	}

	private View createMyMessageView(ChatMessage currentMessage, ViewGroup parent) {
		View row = inflater.inflate(R.layout.message_me, parent, false);
		ImageView icn = row.findViewById(Id.icon);
		loadIcon(currentMessage.getBitmap(), icn);

		TextView txt = row.findViewById(Id.text);
		txt.setText(currentMessage.getText());

		// For image messages the caption shows the file name, overwriting the message text set
		// just above.
		if (currentMessage.getMimeType().startsWith("image/")) {
			ImageView img = row.findViewById(Id.image);
			byte[] imgBytes = currentMessage.getBase64Bytes();
			if (imgBytes != null) {
				img.setImageBitmap(BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length));
				ViewAnimationsKt.show(img);
				img.setOnClickListener(new SentImageClickListener(this, img, currentMessage));
				adjustHeightOnLayout(img, 3, 2);
			}
			txt.setText(currentMessage.getFileName());
		}

		View del = row.findViewById(Id.delete);
		del.setOnClickListener(new DeleteMessageClickListener(currentMessage));
		// The delete control starts hidden; a long press anywhere on the row hands it to
		// ToggleVisibilityLongClickListener.
		ViewAnimationsKt.hide(del);
		row.setOnLongClickListener(new ToggleVisibilityLongClickListener(del));

		return row;
	}

	private View createFileView(ChatMessage currentMessage, ViewGroup parent) {
		View attachView = inflater.inflate(R.layout.message_file, parent, false);
		ImageView icn = attachView.findViewById(Id.icon);
		loadIcon(currentMessage.getBitmap(), icn);

		TextView textView = attachView.findViewById(Id.text);
		textView.setText(currentMessage.getFileName());

		attachView.findViewById(Id.wrapper).setOnClickListener(new ReceivedFileClickListener(currentMessage));
		return attachView;
	}

	private View createOtherMessageView(ChatMessage currentMessage, ViewGroup parent) {
		View iconView = inflater.inflate(R.layout.message_other, parent, false);

		ImageView icn = iconView.findViewById(Id.icon);
		loadIcon(currentMessage.getBitmap(), icn);

		TextView textView = iconView.findViewById(Id.text);
		textView.setText(currentMessage.getText());
		return iconView;
	}

	private View createSystemMessageView(ChatMessage currentMessage, ViewGroup parent) {
		View iconView = inflater.inflate(R.layout.message_system, parent, false);
		TextView textView = iconView.findViewById(Id.text);
		textView.setText(currentMessage.getText());
		return iconView;
	}

	public int getCount() {
		return messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	/**
	 * The id is the item's hashCode widened to long, so messages with equal hash codes share an
	 * id.
	 */
	public long getItemId(int position) {
		Object item = getItem(position);
		return ((long) item.hashCode());
	}


	/**
	 * The recycled view argument is ignored: every call inflates a fresh row of the layout that
	 * matches the message's type.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		ChatMessage currentMessage = this.messages.get(position);
		View row;
		switch (currentMessage.getType()) {
			case MyMessage: {
				row = createMyMessageView(currentMessage, parent);
				break;
			}
			case OtherUserMessage: {
				row = createOtherMessageView(currentMessage, parent);
				break;
			}
			case SystemMessage: {
				row = createSystemMessageView(currentMessage, parent);
				break;
			}
			case FileMessage: {
				row = createAttachmentView(currentMessage, parent);
				break;
			}
			default:
				// A message type outside the four handled cases throws
				// NoWhenBranchMatchedException.
				throw new NoWhenBranchMatchedException();
		}
		return row;
	}

}
