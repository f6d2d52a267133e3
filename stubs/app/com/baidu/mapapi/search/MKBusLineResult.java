// Stand-in for the Baidu map SDK's MKBusLineResult; the app only names it in MKSearchListener.
package com.baidu.mapapi.search;

public class MKBusLineResult {
}
