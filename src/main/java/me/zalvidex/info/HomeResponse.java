/*
 * The home reply with each section parsed into typed lists. onlineStat stays a raw Map.
 */
package me.zalvidex.info;

import java.util.List;
import java.util.Map;

public class HomeResponse {
	public Map onlineStat;
	public List<Ht> hots;
	public List<Session> users;
	public List<ChatRoom> rooms;
	public List<Tieba> tiebas;
	public List<Footprint> footprints;
}
