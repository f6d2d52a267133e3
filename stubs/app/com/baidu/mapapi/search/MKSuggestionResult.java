// Stand-in for the Baidu map SDK's MKSuggestionResult; the app only names it in MKSearchListener.
package com.baidu.mapapi.search;

public class MKSuggestionResult {
}
