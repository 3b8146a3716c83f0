/*
 * Reports whether an int appears in URL_IDS by linear scan, returning false when nothing matches.
 */
package app.download.net;

/**
 * URL ID 校验器。
 */
public class UrlIdValidator {
	private static final int[] URL_IDS = new int[]{
	};
	
	public static boolean containsUrlId(int urlActualId) {
		for(int i=0;i<URL_IDS.length;i++) {
			if (urlActualId==URL_IDS[i])
				return true;
		}
		return false;
	}

}
