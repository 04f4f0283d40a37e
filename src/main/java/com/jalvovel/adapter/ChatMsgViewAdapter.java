/*
 * Feeds a chat list with the messages held in mList, drawing incoming messages as left-hand rows
 * and all others as right-hand rows. addData and addItem append messages and refresh the list, and
 * getItemViewType maps each message's type key through MsgComToType so that recycled rows come
 * from the matching layout. Within a row, newsType picks text, image or voice content. Voice rows
 * play a local file through one shared MediaPlayer, downloading the file in the background first
 * when it is not on disk. setTeacherName supplies the name and avatar shown on incoming rows.
 */
package com.jalvovel.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvovel.GlobalContext;
import com.jalvovel.R;
import com.jalvovel.activity.SettingActivity_bea;
import com.jalvovel.bean.UserBean;
import com.jalvovel.chat.ZKChatMsg;
import com.jalvovel.net.HTTPTools;
import com.jalvovel.support.FileManager;
import com.jalvovel.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: ChatMsgViewAdapter
 * 
 * @Function: 发起多人聊天和在聊天室中得到消息适配器
 */
public class ChatMsgViewAdapter extends BaseAdapter {

	/**
	 * Values for ZKChatMsg.newsType, which getView switches on to choose a row's content.
	 */
	public interface INewsType {
		public static final int TEXT = 1;
		public static final int IMAGE = 2;
		public static final int VOICE = 3;
		public static final int MSM = 4;
	}

	/**
	 * 消息样式类型， ordinal()作为列表项的视图类型
	 */
	public static enum MsgComToType {
		MsgCom(1), MsgTo(2), CourseDividing(3);

		int key;

		private MsgComToType(int key) {
			this.key = key;
		}

		public int getKey() {
			return key;
		}

		/**
		 * Unknown keys fall back to MsgCom, so a message with an unexpected type is drawn as an
		 * incoming row: key 2 gives MsgTo, while key 7 gives MsgCom.
		 */
		public static MsgComToType valueOfKey(int key) {
			for (MsgComToType item : values()) {
				if (item.key == key) {
					return item;
				}
			}
			return MsgCom;
		}
	};

	private List<ZKChatMsg> mList = new ArrayList<ZKChatMsg>();
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * One player serves the whole adapter, so starting one voice message stops any message that is
	 * already playing.
	 */
	private MediaPlayer mMediaPlayer = new MediaPlayer();

	String mTeacherName;
	String mTeacherAvatar;

	UserBean mUserBean;
	String mUserName;

	public ChatMsgViewAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mUserBean = new UserBean(mContext);

	}

	public void setTeacherName(String teacherName, String teacherAvatar) {
		this.mTeacherName = teacherName;
		this.mTeacherAvatar = teacherAvatar;
	}

	/**
	 * CourseDividing entries are removed from the caller's own list before the rest are appended.
	 * The index steps back after each removal so the element that slides into the freed slot is
	 * still checked; for [divider, divider, text], both dividers go.
	 */
	public void addData(List<ZKChatMsg> data) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				ZKChatMsg msg = data.get(i);
				if (msg.type == MsgComToType.CourseDividing.getKey()) {
					data.remove(msg);
					i--;
				}
			}

			mList.addAll(data);
			notifyDataSetChanged();



		}
	}

	public void addItem(ZKChatMsg msg) {
		mList.add(msg);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ZKChatMsg getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The ordinal, 0 to 2, stays below getViewTypeCount as the list requires. The list then hands
	 * back only a convertView inflated for the same type, which is why getView chooses the layout
	 * only when it inflates a new row.
	 */
	public int getItemViewType(int position) {
		ZKChatMsg entity = mList.get(position);
		MsgComToType type = MsgComToType.valueOfKey(entity.type);
		return type.ordinal();
	}

	public int getViewTypeCount() {
		return MsgComToType.values().length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ZKChatMsg entity = getItem(position);
		ViewHolder viewHolder = null;
		MsgComToType type = MsgComToType.valueOfKey(entity.type);
		if (convertView == null) {
			if (type == MsgComToType.MsgCom) {
				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_text_left, null, false);
			} else {
				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_text_right, null, false);
			}

			viewHolder = new ViewHolder();
			viewHolder.headerView = (ImageView) convertView
					.findViewById(R.id.iv_userhead);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
			viewHolder.tvSendTime = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			viewHolder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_username);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_time);
			viewHolder.isComMsg = entity.type;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvSendTime.setText(entity.created);

		// A newsType other than the four constants matches no case, so the content views keep
		// whatever the recycled row last showed.
		switch (entity.newsType) {
		case INewsType.TEXT:
		case INewsType.MSM:
			viewHolder.tvContent.setText(entity.feedbackText);
			// Clears the voice icon, duration and click listener that a recycled voice row may
			// still hold.
			viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					0, 0);
			viewHolder.tvTime.setText("");
			viewHolder.tvContent.setOnClickListener(null);

			viewHolder.tvContent.setVisibility(View.VISIBLE);
			viewHolder.imageView.setVisibility(View.GONE);
			break;
		case INewsType.IMAGE:
			viewHolder.tvTime.setText("");
			viewHolder.tvContent.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.VISIBLE);
			// With no path, the in-memory drawable is shown instead, and a recycled row's
			// listener is taken off.
			if (TextUtils.isEmpty(entity.path)) {
				viewHolder.imageView.setImageDrawable(entity.drawable);
				viewHolder.imageView.setOnClickListener(null);
			} else {
				ImageLoader.getInstance().displayImage(entity.path, viewHolder.imageView);
				viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ImageUtils.showPic(mContext, entity.path);
					}
				});

			}
			break;
		case INewsType.VOICE:
			viewHolder.tvContent.setText("");
			viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.chatto_voice_playing, 0);
			viewHolder.tvTime.setText(entity.voiceTime + "\"");
			viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The local copy is looked up by the name in feedbackText, while a download
					// names its file from the last segment of entity.path.
					String voicePath = FileManager.getVoicePath(mContext,
							entity.feedbackText);
					File file = new File(voicePath);

					if (file.exists()) {
						playMusic(voicePath);
					} else {
						AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {

							@Override
							protected String doInBackground(String... params) {
								String localPath = "";
								if (params != null && params[0] != null) {
									// The cut starts at the slash itself, so "a/b.amr" becomes
									// "/b.amr" before it is passed to getVoicePath.
									int index = params[0].lastIndexOf("/");
									String fileName = "";
									if (index != -1) {
										fileName = params[0].substring(index,
												params[0].length());
									} else
										fileName = params[0];

									localPath = FileManager.getVoicePath(
											mContext, fileName);
									if (!HTTPTools.getHttpTools().downloadFile(
											params[0], localPath)) {
										localPath = "";
									}
								}
								// Returns an empty string when no URL was given or the download
								// failed, and onPostExecute then skips playback.
								return localPath;
							}

							// Runs on the main thread once the download ends, so playback starts
							// from there.
							protected void onPostExecute(String result) {
								super.onPostExecute(result);
								if (!TextUtils.isEmpty(result)) {
									playMusic(result);
								}

							}
						};
						task.execute(entity.path, null, null);
					}

				}
			});

			viewHolder.tvContent.setVisibility(View.VISIBLE);
			viewHolder.imageView.setVisibility(View.GONE);
			break;
		}

		// The sender side decides the name and avatar. MsgTo rows show the stored user name and
		// the header icon from UserBean, CourseDividing rows hide the whole row, and all other
		// rows show the teacher set through setTeacherName.
		if (entity.type == MsgComToType.MsgTo.getKey()) {
			viewHolder.tvUserName.setText(mUserName);
			SettingActivity_bea.setHeaderIcon(mUserBean, viewHolder.headerView);
		} else if (entity.type == MsgComToType.CourseDividing.getKey()) {
			convertView.setVisibility(View.GONE);
		} else {
			viewHolder.tvUserName.setText(mTeacherName);
			ImageLoader.getInstance().displayImage(mTeacherAvatar,
					viewHolder.headerView, GlobalContext.OPTIONS_HEADPHOTO);
		}

		return convertView;
	}

	/**
	 * Built once per inflated row and kept in its tag, so later binds skip the findViewById
	 * lookups.
	 */
	static class ViewHolder {
		public ImageView headerView;
		public ImageView imageView;
		public TextView tvSendTime;
		public TextView tvUserName;
		public TextView tvContent;
		public TextView tvTime;
		public int isComMsg = 1;
	}

	/**
	 * prepare loads the file synchronously before start. Any failure is only printed, and nothing
	 * plays.
	 */
	private void playMusic(String path) {
		try {
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
			}
			// The player must be reset before setDataSource is allowed again after it has played
			// or been stopped.
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {

				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
