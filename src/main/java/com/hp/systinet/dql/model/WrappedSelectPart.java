package com.hp.systinet.dql.model;

/**
 * Wrapped select part. Corresponds to:
 * <p/>
 * <code>"(" SelectPart ")"</code>
 */
public class WrappedSelectPart extends AbstractDqlNode implements SelectPart {

	/**
	 * There is a single child with no alternative, so null is the only empty state.
	 */
	private SelectPart selectPart;

	public WrappedSelectPart() {
	}

	public WrappedSelectPart(SelectPart selectPart) {
		this.selectPart = selectPart;
	}

	/**
	 * Gets wrapped select part.
	 *
	 * @return wrapped select part
	 */
	public SelectPart getSelectPart() {
		return selectPart;
	}

	/**
	 * Sets wrapped select part.
	 *
	 * @param selectPart select part
	 */
	public void setSelectPart(SelectPart selectPart) {
		this.selectPart = selectPart;
	}

	public String toString() {

		// A null select part renders as "()".
		StringBuilder message = new StringBuilder("(");
		if (selectPart != null) {
			message.append(selectPart.toString());
		}
		message.append(")");

		return message.toString();
	}

}
