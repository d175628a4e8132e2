/*
 * Builds a pipe-delimited record from the parent's string plus this object's fields, encrypting
 * d_3 before appending it. The static counter m and timestamp n are shared by every instance; d()
 * and e() read them, while f() and a(long) update them.
 */
package cn.sharesdk.framework.b.b;

import android.text.TextUtils;
import android.util.Base64;

import com.mob.tools.utils.Data;

public class b_2 extends c {

	private static int m;
	private static long n;

	public int a;
	public String b;
	public String c;
	public String d_3;

	@Override
	public String toString() {
		// Every field gets its separator even when empty, so field positions stay fixed for any
		// parser.
		StringBuilder sb = new StringBuilder(super.toString());
		sb.append('|').append(a);
		sb.append('|').append(b);
		sb.append('|');
		if (!TextUtils.isEmpty(d_3)) {
			try {
				// AES-encrypted with the first 16 characters of f as the key
				String content = Base64.encodeToString(Data.AES128Encode(f
						.substring(0, 16), this.d_3), Base64.DEFAULT);
				if (!TextUtils.isEmpty(content) && content.contains("\n")) {
					// Base64 output may be wrapped; strip the line breaks
					content = content.replace("\n", "");
				}

				sb.append(content);
			} catch (Throwable t) {
				cn.sharesdk.framework.utils.d.b().d(t);
			}
		}
		sb.append('|');
		if (!TextUtils.isEmpty(l)) {
			sb.append(l);
		}
		sb.append('|');
		if (!TextUtils.isEmpty(c)) {
			sb.append(c);
		}
		return sb.toString();
	}

	@Override
	protected long d() {
		return m;
	}

	@Override
	protected long e() {
		return n;
	}

	@Override
	protected void f() {
		// Static, so the count spans all instances rather than this object alone.
		m++;
	}

	@Override
	protected void a(long timestamp) {
		b_2.n = timestamp;
	}

	@Override
	protected String a() {
		return "[AUT]";
	}

	@Override
	protected int b() {
		return 5 * 1000;
	}

	@Override
	protected int c() {
		return 5;
	}

}
