// Stand-in for the Baidu map SDK's MKAddrInfo (reverse geocoding result).
package com.baidu.mapapi.search;

public class MKAddrInfo {

	public MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();
	public String strAddr;
}
