package com.pellerio.solfree2.server;

// Stand-in for the game's own web server: the scripts the app calls on the hosts it names (update
// check and content/item downloads under /cgi-bin/sol4/, the leaderboard script with accounts,
// credits, purchases, daily deals and boards, the ad-manager settings, the price list and the
// purchase validator). It is not that server; it answers each request the app sends, in the
// ~~~key=value~~~ form the app parses, from state it keeps in memory while it runs.
//
// Use (from the project directory): new GameServerStandIn().start() listens on 127.0.0.1 (any
// free port) and points the app at it (system property gs60.server); stop() ends it. The content
// update is the files update/make_update.py builds beside this class; item art is drawn at request
// time as plain placeholders sized like the app's own cb_N / table_N images in src/main/assets.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

public class GameServerStandIn
{
	// play styles of the 16 games (the app's num_of_game_opt_var), for the daily deals
	private static final int[] PLAY_STYLES = { 4, 3, 1, 1, 2, 1, 1, 1, 1, 2, 1, 1, 1, 1, 1, 1 };

	// credit packs and other store items: price id, credits, price
	private static final String[][] PRICES = {
		{ "com.pellerio.solfree.rc_1000", "1000", "$0.99" },
		{ "com.pellerio.solfree.rc_5000", "5000", "$3.99" },
		{ "com.pellerio.solfree.rc_12000", "12000", "$7.99" },
		{ "com.pellerio.solfree.removeads", "0", "$2.99" },
		{ "com.pellerio.solfree.2X_arcade", "0", "$1.99" },
	};

	// one banner zone and one interstitial zone of ad provider 1, no timer limits on rewarded ads
	private static final String AD_JSON =
		"{\"banners\":{\"height\":50,\"banner_views_before_jump_to_top\":5,\"placements\":{"
		+ "\"game\":{\"waterfall\":[{\"provider\":1,\"zone\":\"banner\",\"flags\":6,\"i3id_wlvl\":1,\"i3id_zone\":1}]}}},"
		+ "\"interstitials\":{\"timers\":[{\"duration\":60,\"reset\":2}],"
		+ "\"waterfalls\":{\"main\":{\"i3id\":1,\"waterfall\":[{\"provider\":1,\"zone\":\"interstitial\",\"flags\":6,\"i3id_wlvl\":1,\"i3id_zone\":2}]},"
		+ "\"rewarded\":{\"i3id\":2,\"waterfall\":[{\"provider\":1,\"zone\":\"rewarded\",\"flags\":6,\"i3id_wlvl\":2,\"i3id_zone\":3}]}},"
		+ "\"placements\":{\"arcade_start\":{\"flags\":0,\"i3id\":1,\"timers\":1,\"waterfall\":\"main\"},"
		+ "\"arcade_win\":{\"flags\":0,\"i3id\":2,\"timers\":1,\"waterfall\":\"main\"},"
		+ "\"arcade_loss\":{\"flags\":0,\"i3id\":3,\"timers\":1,\"waterfall\":\"main\"},"
		+ "\"ivideos\":{\"flags\":0,\"i3id\":4,\"timers\":0,\"waterfall\":\"rewarded\"},"
		+ "\"ioffers\":{\"flags\":0,\"i3id\":5,\"timers\":0,\"waterfall\":\"rewarded\"}}}}";

	static class Account
	{
		int uid;
		String name;
		String pwd;
		String fbid;
		String fb_username;
		int points;
		int[] store = new int[24];
		int unlocked;
		int seen;
		int seen_day;
		int last_login_day = -1;
		int bonus_day = -1;
		int consecutive;
		boolean reported;

		Account(int uid) { this.uid = uid; }
	}

	// the app's assets (for the sizes of its images) and the content update the server hands out
	private final File assets = new File("src/main/assets");
	private final File update = new File("stubs/com/pellerio/solfree2/server/update");
	// the new store items in update/new_items.txt, whose previews go with the update
	private static final int[] NEW_ITEMS = { 5009, 4009 };
	private HttpServer http;
	private int day_offset;
	private int next_uid = 1001;
	private final Map<Integer, Account> accounts = new LinkedHashMap<>();
	// best score per "uid day deal", the day being the daily deal version it was played in
	private final Map<String, Integer> best_scores = new HashMap<>();

	// the content version the update check offers; the app downloads it when it has another one
	public int mktg_version = 1;

	// Listens on 127.0.0.1 and points the app's server hosts here; returns "127.0.0.1:port".
	public String start() throws IOException
	{
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::Handle);
		http.start();
		String address = "127.0.0.1:" + port();
		System.setProperty("gs60.server", address);
		return address;
	}

	public int port()
	{
		return http.getAddress().getPort();
	}

	// The app stays pointed here, so its requests now fail as with no connection.
	public void stop()
	{
		http.stop(0);
	}

	// Moves the server's clock to the next day: new daily deals, first login of the day again.
	public synchronized void nextDay()
	{
		day_offset++;
	}

	private int Today()
	{
		return (int) (System.currentTimeMillis() / 86400000L) + day_offset;
	}

	private void Handle(HttpExchange ex) throws IOException
	{
		byte[] reply;
		int status = 200;
		try
		{
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new HashMap<>();
			Params(ex.getRequestURI().getRawQuery(), p);
			Params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), p);
			synchronized(this)
			{
				reply = Answer(path.substring(path.lastIndexOf('/') + 1), p);
			}
			if( reply == null )
			{
				status = 404;
				reply = new byte[0];
			}
		}
		catch(Exception e)
		{
			status = 500;
			reply = new byte[0];
		}
		// as the app asks; no connection outlives its request, so stop() leaves none open
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, (reply.length == 0) ? -1 : reply.length);
		if( reply.length > 0 )
		{
			ex.getResponseBody().write(reply);
		}
		ex.close();
	}

	// The app sends its values as they are, not URL-encoded, so they are split but not decoded.
	private static void Params(String text, Map<String, String> p)
	{
		if( text == null )
		{
			return;
		}
		for( String pair : text.split("&") )
		{
			int eq = pair.indexOf('=');
			if( eq > 0 )
			{
				p.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}

	private static int Int(Map<String, String> p, String key, int default_value)
	{
		try
		{
			return Integer.parseInt(p.get(key));
		}
		catch(Exception e)
		{
			return default_value;
		}
	}

	private byte[] Answer(String script, Map<String, String> p) throws IOException
	{
		switch(script)
		{
			case "sol4_dl_check.php":
				return Text(UpdateCheck(p));
			case "sol4_mktg_dl.php":
				return UpdatePack();
			case "sol4_item_dl.php":
				return ItemPack(Int(p, "itemid", 0));
			case "gs60_leaderboard.php":
				return Text(Command(Account(Int(p, "uid", 0)), p, new Reply()));
			case "ad_controller__sol4.php":
				return Text(AD_JSON);
			case "get_microtransaction_info.php":
				return Text(PriceList());
			case "iap_validate.php":
				return Text("~~~success=0~~~retry=0~~~\n");
			default:
				return null;
		}
	}

	private static byte[] Text(Object text)
	{
		return text.toString().getBytes(StandardCharsets.ISO_8859_1);
	}

	// ~~~key=value~~~key=value~~~ and a closing byte, which the app's parsers need after the last marker
	static class Reply
	{
		final StringBuilder sb = new StringBuilder("~~~");

		Reply put(String key, Object value)
		{
			sb.append(key).append('=').append(value).append("~~~");
			return this;
		}

		public String toString()
		{
			return sb + "\n";
		}
	}

	// an indexed value: %%a%%b%%c%%
	private static String List(List<?> values)
	{
		StringBuilder sb = new StringBuilder("%%");
		for( Object v : values )
		{
			sb.append(v).append("%%");
		}
		return sb.toString();
	}

	private static List<Integer> List(int[] values)
	{
		List<Integer> list = new ArrayList<>();
		for( int v : values )
		{
			list.add(v);
		}
		return list;
	}

	// uid 0 gets a new account; an unknown uid (from before a restart) gets its account back empty
	private Account Account(int uid)
	{
		Account a = accounts.get(uid);
		if( a == null )
		{
			a = new Account((uid > 0) ? uid : next_uid);
			next_uid = Math.max(next_uid, a.uid + 1);
			accounts.put(a.uid, a);
		}
		return a;
	}

	private Account Find(String name, String pwd)
	{
		for( Account a : accounts.values() )
		{
			if( a.name != null && a.name.equalsIgnoreCase(name) && (pwd == null || pwd.equals(a.pwd)) )
			{
				return a;
			}
		}
		return null;
	}

	private Account FindFacebook(String fbid)
	{
		for( Account a : accounts.values() )
		{
			if( fbid != null && fbid.equals(a.fbid) )
			{
				return a;
			}
		}
		return null;
	}

	//-----------------------------------------------------------------------
	// update check, downloads, prices
	//-----------------------------------------------------------------------
	private String UpdateCheck(Map<String, String> p)
	{
		Account a = Account(Int(p, "userid", 0));
		Reply r = new Reply()
			.put("MKTG_Version", mktg_version)
			.put("MKTG_Description", "New content is ready to download.")
			.put("MKTG_NoDL", "")
			.put("MKTG_AfterDL", "The new content is installed.")
			.put("MKTG_File", "mktg_" + mktg_version)
			.put("SOL4_DownloadScript", "sol4_mktg_dl.php")
			.put("SOL4_NextCheckSeconds", 86400)
			.put("SOL4_UserID", a.uid)
			.put("Sol_Free_MoreCreditNum", 3)
			.put("Notification_x2", "Your bonus wheel is ready: spin now for double credits!")
			.put("Notification_x3", "Your bonus wheel is ready: spin now for triple credits!")
			.put("Notification_x4", "Your bonus wheel is ready: spin now for four times the credits!")
			.put("Notification_keep_x4", "Spin the bonus wheel today to keep your four times bonus!")
			.put("Notification_3day", "A new deal is waiting for you. Come back and play!")
			.put("Notification_7day", "Your cards miss you! Come back for a game of solitaire.")
			.put("Notification_14day", "It has been two weeks: come back and try a new game!")
			.put("Notification_30day", "Come back to solitaire: your daily bonus is waiting!");
		for( int i = 0; i < 3; i++ )
		{
			r.put("Sol_Free_MoreCreditID" + (i + 1), PRICES[i][0]).put("Sol_Free_MoreCreditAmount" + (i + 1), PRICES[i][1]);
		}
		r.put("Sol_Free_RemoveAds", PRICES[3][0]).put("Sol_Free_DoublePayout", PRICES[4][0]);
		// the leaderboard query the app appends (cmd=cq_startup) is answered in the same reply
		return Command(a, p, r);
	}

	private String PriceList()
	{
		Reply r = new Reply().put("n", PRICES.length);
		for( int i = 0; i < PRICES.length; i++ )
		{
			r.put("i" + i, PRICES[i][0]).put("p" + i, PRICES[i][2]);
		}
		return r.toString();
	}

	// The content update: the tables built by update/make_update.py (the store with its new items)
	// and the new items' previews.
	private byte[] UpdatePack() throws IOException
	{
		Map<String, byte[]> files = new LinkedHashMap<>();
		String[] names = update.list();
		for( int i = 0; names != null && i < names.length; i++ )
		{
			if( names[i].endsWith(".bin") )
			{
				files.put(names[i], Files.readAllBytes(new File(update, names[i]).toPath()));
			}
		}
		for( int id : NEW_ITEMS )
		{
			files.put("rs_preview_" + id + ".jpg", Placeholder("rs_preview_" + id / 1000, 72, 100, id % 1000, ((id >= 5000) ? "CB " : "TABLE ") + id % 1000, "jpg"));
		}
		return Pack(files);
	}

	// Card back 5000+N brings cb_N.png, table 4000+N brings table_N.png and .jpg; other items
	// bring nothing.
	private byte[] ItemPack(int item_id) throws IOException
	{
		Map<String, byte[]> files = new LinkedHashMap<>();
		if( item_id >= 5000 && item_id < 6000 )
		{
			int n = item_id - 5000;
			files.put("cb_" + n + ".png", Placeholder("cb_", 72, 96, n, "CB " + n, "png"));
		}
		else if( item_id >= 4000 && item_id < 5000 )
		{
			int n = item_id - 4000;
			files.put("table_" + n + ".png", Placeholder("table_", 1024, 1024, n, "TABLE " + n, "png"));
			files.put("table_" + n + ".jpg", Placeholder("table_", 1024, 1024, n, "TABLE " + n, "jpg"));
		}
		return Pack(files);
	}

	// a solid colour (one per item number) with the item's label, sized like the app's own images
	private byte[] Placeholder(String prefix, int w, int h, int n, String label, String format) throws IOException
	{
		String[] names = assets.list();
		for( int i = 0; names != null && i < names.length; i++ )
		{
			if( names[i].startsWith(prefix) )
			{
				BufferedImage sample = ImageIO.read(new File(assets, names[i]));
				if( sample != null )
				{
					w = sample.getWidth();
					h = sample.getHeight();
					break;
				}
			}
		}
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((n * 0.137f) % 1f, 0.6f, 0.7f));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(10, Math.min(w / label.length(), h / 6))));
		g.drawString(label, (w - g.getFontMetrics().stringWidth(label)) / 2, h / 2);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, format, out);
		return out.toByteArray();
	}

	// The pack layout GS60_AssetMgr reads, all numbers 3 bytes big-endian: chunk count (files + 1),
	// two zero fields, size of the table of contents; the table of contents (file count, then per
	// file its size and zero-terminated name); then per file its size and its bytes.
	static byte[] Pack(Map<String, byte[]> files)
	{
		ByteArrayOutputStream toc = new ByteArrayOutputStream();
		Put3(toc, files.size());
		for( Map.Entry<String, byte[]> f : files.entrySet() )
		{
			Put3(toc, f.getValue().length);
			toc.writeBytes(f.getKey().getBytes(StandardCharsets.ISO_8859_1));
			toc.write(0);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Put3(out, files.size() + 1);
		Put3(out, 0);
		Put3(out, 0);
		Put3(out, toc.size());
		out.writeBytes(toc.toByteArray());
		for( byte[] data : files.values() )
		{
			Put3(out, data.length);
			out.writeBytes(data);
		}
		return out.toByteArray();
	}

	private static void Put3(ByteArrayOutputStream out, int value)
	{
		out.write(value >> 16);
		out.write(value >> 8);
		out.write(value);
	}

	//-----------------------------------------------------------------------
	// the leaderboard script
	//-----------------------------------------------------------------------
	private String Command(Account a, Map<String, String> p, Reply r)
	{
		String cmd = p.getOrDefault("cmd", "");
		int today = Today();

		switch(cmd)
		{
			case "reg":
			{
				String name = p.get("uname");
				if( name != null && name.length() > 0 )
				{
					if( "1".equals(p.get("preregistered")) )
					{
						Account found = Find(name, p.get("pwd"));
						if( found == null )
						{
							return r.put("status", 3).put("done", 1).put("err_msg", "Wrong name or password.").toString();
						}
						a = found;
					}
					else
					{
						if( Find(name, null) != null )
						{
							return r.put("status", 2).put("done", 1).put("err_msg", "The name " + name + " is taken.").toString();
						}
						if( a.name != null )
						{
							a = Account(0);
						}
						a.name = name;
						a.pwd = p.get("pwd");
					}
				}
				if( p.get("fbid") != null )
				{
					a.fbid = p.get("fbid");
				}
				r.put("uid", a.uid).put("uname", (a.name != null) ? a.name : "--FACEBOOK--");
				if( a.pwd != null )
				{
					r.put("pwd", a.pwd);
				}
				r.put("msg", "Welcome, " + ((a.name != null) ? a.name : "Facebook player") + "!");
				if( a.fbid != null )
				{
					r.put("facebook_id", a.fbid);
				}
				break;
			}

			case "cq_startup":
			{
				boolean first = a.last_login_day != today;
				if( first )
				{
					a.consecutive = (a.last_login_day == today - 1) ? a.consecutive + 1 : 1;
					a.last_login_day = today;
				}
				long ms = System.currentTimeMillis();
				r.put("pages", 1)
					.put("mid_night", (86400000L - ms % 86400000L) / 1000)
					.put("version", today)
					.put("daily", DailyDeals(today))
					.put("firstlogtoday", first ? 1 : 0)
					.put("consecutive_logins", a.consecutive);
				break;
			}

			case "pscore":
			{
				int board = Int(p, "FltrParamA", 79);
				int deal = (board - 74) * 5 + Int(p, "FltrParamB", 0);
				if( deal >= 0 && deal < 15 )
				{
					Score(a.uid, Int(p, "version", today), deal, Int(p, "score", 0));
				}
				List<Object> ranks = new ArrayList<>();
				for( char period : "DWM".toCharArray() )
				{
					List<int[]> ranked = Board(board, period);
					ranks.add(Rank(ranked, a.uid));
					ranks.add(ranked.size());
				}
				r.put("worldrank", List(ranks));
				break;
			}

			case "getldb":
				World(r, a, p, Board(Int(p, "FltrParamA", 79), p.getOrDefault("time_p", "D").charAt(0)), "");
				break;

			case "cq_get_friend_ldb":
				Friends(r, a, p, p.getOrDefault("time_p", "D").charAt(0));
				break;

			case "cq_get_all_ldb":
				for( char period : "DWM".toCharArray() )
				{
					World(r, a, p, Board(Int(p, "FltrParamA", 79), period), period + "2");
					Friends(r, a, p, period);
				}
				break;

			case "":
				// no command: the player's own ranks on the three games' boards and the whole board
				for( int board = 74; board <= 76; board++ )
				{
					r.put("rD" + board, Rank(Board(board, 'D'), a.uid));
				}
				for( char period : "DWM".toCharArray() )
				{
					r.put("r" + period + "77", Rank(Board(77, period), a.uid));
				}
				break;

			case "flaguser":
			{
				Account reported = accounts.get(Int(p, "report_uid", 0));
				if( reported != null )
				{
					reported.reported = true;
				}
				break;
			}

			case "cq_purchase":
			{
				Sync(a, p);
				int price = Int(p, "cq_item_price", 0);
				if( a.points < price )
				{
					r.put("p_code", 1);
				}
				else
				{
					a.points -= price;
					Own(a, Int(p, "cq_item_slot", -1), Int(p, "cq_item_index", -1));
					// a combo brings every item id listed in it
					for( String id : p.getOrDefault("cq_item_combo", "").split("[^0-9]+") )
					{
						int item_id = id.isEmpty() ? 0 : Integer.parseInt(id);
						if( item_id >= 4000 )
						{
							Own(a, (item_id >= 6000) ? 2 : ((item_id >= 5000) ? 0 : 1), item_id % 1000);
						}
					}
					r.put("p_code", 0);
				}
				break;
			}

			case "cq_unlimited":
			{
				int game = Int(p, "game", -1);
				if( game >= 0 && game < 32 )
				{
					a.unlocked |= 1 << game;
				}
				break;
			}

			case "cq_facebook_sync":
				if( p.get("facebook_id") != null )
				{
					a.fbid = p.get("facebook_id");
				}
				break;

			case "cq_fb_getaccount_status":
			{
				Account owner = FindFacebook(p.get("fb_id"));
				if( owner == null )
				{
					r.put("account_type", 0).put("bonus", 0);
				}
				else if( owner == a )
				{
					r.put("account_type", 2);
				}
				else
				{
					r.put("account_type", 1).put("new_uid", owner.uid).put("new_uname", (owner.name != null) ? owner.name : "--FACEBOOK--").put("new_pass", (owner.pwd != null) ? owner.pwd : "");
				}
				break;
			}

			case "cq_merge_acc":
			{
				Account found = Find(p.get("uname"), p.get("pwd"));
				if( found == null )
				{
					return r.put("status", 3).put("done", 1).put("err_msg", "Wrong name or password.").toString();
				}
				found.fbid = p.get("fbid");
				a = found;
				break;
			}

			case "merge":
				a.fbid = p.get("fb_id");
				break;

			default:
				break;
		}

		if( !cmd.equals("cq_purchase") )
		{
			Sync(a, p);
		}
		r.put("status", 0).put("done", 1);
		SyncReply(a, r, today);
		return r.toString();
	}

	// Applies what the app piggy-backs on its requests: credits earned since the last sync, the
	// wheel bonus (once a day), owned items, seen deals and deal scores not yet posted, unlocked games.
	private void Sync(Account a, Map<String, String> p)
	{
		a.points += Int(p, "point", 0);
		// the app sends the day's wheel bonus again with a sign-up or login that day: it counts once
		if( Int(p, "spin_bonus", 0) > 0 && a.bonus_day != Today() )
		{
			a.points += Int(p, "spin_bonus", 0);
			a.bonus_day = Today();
		}

		String[] store = p.getOrDefault("store", "").split(",");
		for( int i = 0; i < store.length && i < 24; i++ )
		{
			try { a.store[i] |= Integer.parseInt(store[i]); } catch(Exception e) { }
		}

		int version = Int(p, "pb_ver", -1);
		if( version == Today() )
		{
			if( p.get("pb_seen") != null )
			{
				a.seen = Int(p, "pb_seen", 0);
				a.seen_day = version;
			}
			String[] scores = p.getOrDefault("pb_score", "").split(",");
			for( int i = 0; i + 1 < scores.length; i += 2 )
			{
				try { Score(a.uid, version, Integer.parseInt(scores[i]), Integer.parseInt(scores[i + 1])); } catch(Exception e) { }
			}
		}

		a.unlocked |= Int(p, "pb_unlimited", 0);

		if( p.get("fb_username") != null )
		{
			a.fb_username = p.get("fb_username");
		}
	}

	// the account's state as the app reads it back after each request
	private void SyncReply(Account a, Reply r, int today)
	{
		int[] deal_score = new int[15];
		int[] best = { -1, -1, -1 };
		StringBuilder played = new StringBuilder();
		StringBuilder seen = new StringBuilder();
		for( int d = 0; d < 15; d++ )
		{
			Integer s = best_scores.get(a.uid + " " + today + " " + d);
			deal_score[d] = (s == null) ? -1 : s;
			best[d / 5] = Math.max(best[d / 5], deal_score[d]);
			played.append((s == null) ? '0' : '1');
			seen.append((a.seen_day == today && ((a.seen >> d) & 1) != 0) ? '1' : '0');
		}
		r.put("point", a.points)
			.put("store", List(List(a.store)))
			.put("played", played)
			.put("seen_deals", seen)
			.put("deal_score", List(List(deal_score)))
			.put("best_score", List(List(best)))
			.put("unlocked", a.unlocked)
			.put("acc_type", (a.fbid != null) ? 2 : 1);
		if( a.fb_username != null )
		{
			r.put("fb_username", a.fb_username);
		}
	}

	private static void Own(Account a, int slot, int index)
	{
		if( slot >= 0 && slot < 3 && index >= 0 && index < 256 )
		{
			a.store[slot * 8 + index / 32] |= 1 << (index % 32);
		}
	}

	// 3 games a day, the three the deals hub has titles for (Klondike, Pyramid, TriPeaks), 5 deals
	// each: cost (one per game, as the deal list's title shows deal 0's), game, then play style
	// (2 digits) and deal number
	private static final int[] DAILY_DEAL_GAMES = { 0, 3, 4 };

	private static String DailyDeals(int day)
	{
		Random rnd = new Random(day);
		List<Object> daily = new ArrayList<>();
		for( int game : DAILY_DEAL_GAMES )
		{
			for( int k = 0; k < 5; k++ )
			{
				daily.add(25);
				daily.add(game);
				daily.add(String.format("%02d%d", rnd.nextInt(PLAY_STYLES[game]), 1 + rnd.nextInt(32000)));
			}
		}
		return List(daily);
	}

	private void Score(int uid, int day, int deal, int score)
	{
		best_scores.merge(uid + " " + day + " " + deal, score, Math::max);
	}

	// {uid, total} best first: per player the sum of the best scores of the deals in the period,
	// on board 74..76 only that game's five deals
	private List<int[]> Board(int board, char period)
	{
		int today = Today();
		Map<Integer, Integer> totals = new HashMap<>();
		for( Map.Entry<String, Integer> e : best_scores.entrySet() )
		{
			String[] key = e.getKey().split(" ");
			int uid = Integer.parseInt(key[0]);
			int day = Integer.parseInt(key[1]);
			int deal = Integer.parseInt(key[2]);
			boolean in_period = (period == 'D') ? day == today
				: (period == 'W') ? day / 7 == today / 7
				: (period == 'M') ? LocalDate.ofEpochDay(day).withDayOfMonth(1).equals(LocalDate.ofEpochDay(today).withDayOfMonth(1))
				: true;
			if( in_period && (board < 74 || board > 76 || deal / 5 == board - 74) && !accounts.get(uid).reported )
			{
				totals.merge(uid, e.getValue(), Integer::sum);
			}
		}
		List<int[]> ranked = new ArrayList<>();
		for( Map.Entry<Integer, Integer> t : totals.entrySet() )
		{
			ranked.add(new int[] { t.getKey(), t.getValue() });
		}
		ranked.sort((x, y) -> (x[1] != y[1]) ? Integer.compare(y[1], x[1]) : Integer.compare(x[0], y[0]));
		return ranked;
	}

	// 1-based place of uid, 0 when not on the board
	private static int Rank(List<int[]> ranked, int uid)
	{
		for( int i = 0; i < ranked.size(); i++ )
		{
			if( ranked.get(i)[0] == uid )
			{
				return i + 1;
			}
		}
		return 0;
	}

	private void World(Reply r, Account a, Map<String, String> p, List<int[]> ranked, String suffix)
	{
		int first = Math.max(Int(p, "first_entry", 0), 0);
		int last = Math.min(first + Int(p, "num_entry", 25), ranked.size());
		List<Object> names = new ArrayList<>(), fbids = new ArrayList<>(), scores = new ArrayList<>(), ids = new ArrayList<>(), vips = new ArrayList<>();
		for( int i = first; i < last; i++ )
		{
			Account e = accounts.get(ranked.get(i)[0]);
			// a name starting with '-' is shown by the app as an anonymous player
			names.add((e.name != null) ? e.name : "-");
			fbids.add((e.fbid != null) ? e.fbid : "");
			scores.add(ranked.get(i)[1]);
			ids.add(e.uid);
			vips.add(0);
		}
		int own = Rank(ranked, a.uid);
		r.put("own_rank" + suffix, (own > 0) ? own : -1)
			.put("num_entry" + suffix, names.size())
			.put("name" + suffix, List(names))
			.put("fbid" + suffix, List(fbids))
			.put("score" + suffix, List(scores))
			.put("id_list" + suffix, List(ids))
			.put("ext_val" + suffix, List(vips))
			.put("first_entry" + suffix, first)
			.put("more" + suffix, (last < ranked.size()) ? 1 : 0);
	}

	// the board among the Facebook friends the app lists (itself included)
	private void Friends(Reply r, Account a, Map<String, String> p, char period)
	{
		if( p.get("friend_list") == null )
		{
			return;
		}
		List<String> friends = Arrays.asList(p.get("friend_list").split(","));
		List<int[]> ranked = new ArrayList<>();
		for( int[] e : Board(79, period) )
		{
			if( friends.contains(accounts.get(e[0]).fbid) )
			{
				ranked.add(e);
			}
		}
		List<Object> rank = new ArrayList<>();
		for( int[] e : ranked )
		{
			rank.add(accounts.get(e[0]).fbid);
			rank.add(e[1]);
			rank.add(0);
			rank.add(e[0]);
		}
		int own = Rank(ranked, a.uid);
		r.put("friend_rank" + period, (own > 0) ? own : -1)
			.put("friend_count" + period, ranked.size())
			.put("rank" + period, List(rank))
			.put("friend_first_entry" + period, 0)
			.put("more_friend" + period, 0);
	}
}
