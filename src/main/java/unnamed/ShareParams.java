package unnamed;

/**
 * Plain holder for share data. Every field may be null or 0 unless the caller sets it.
 */
public class ShareParams {

	public String title;//分享标题

	public Location2 source;//起始位置

	public Location2 target;//目标位置

	public int type;//导航类型

	public String content;//其他文本

	public Location2 getTarget() {
		return target;
	}

	public String getTitle() {
		return title;
	}

	public Location2 getSource() {
		return source;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	/**
	 * 分享参数的builder
	 * ShareParams params = new ShareParams.Builder().target(location2).title(null).build();
	 */
	public static class Builder {

		/**
		 * Builder methods change this one instance, so every build() call returns the same object
		 * and later setter calls still change it.
		 */
		public final ShareParams params;

		public Builder(){
			this.params = new ShareParams();
		}

		public ShareParams build(){
			return this.params;
		}

		public Builder target(Location2 location2){
			params.target = location2;
			return this;
		}

		public Builder title(String title){
			params.title = title;
			return this;
		}

		public Builder source(Location2 location2){
			params.source = location2;
			return this;
		}

		public Builder type(int type){
			params.type = type;
			return this;
		}

		public Builder content(String content){
			params.content = content;
			return this;
		}

	}

}
