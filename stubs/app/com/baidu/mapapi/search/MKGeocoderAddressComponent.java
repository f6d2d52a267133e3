// Stand-in for the address parts of the Baidu map SDK's reverse geocoding result.
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {

	public String city;
}
