/*
 * Keeps one game's win and loss counts, winning streaks, fastest time and a five-entry high score
 * table sorted highest first, and reports each result to the applet's usage tracking.
 */
package com.pellerio.solfree2;

// << Game Stats Manager >>
class sStats {
	public short total_games;
	public short total_wins;
	public short current_winning_streak;
	public short longest_winning_streak;
	
	// << Score And Time Manager >>
	public int high_scores[];
	public int fastest_time;

	public int game_name;
	public int play_mode_name;
	public byte playstyle;
	public byte num_playstyles;
	
	public byte game_id;
	public byte game_variant;
	
	
	public sStats() {
		high_scores = new int[5];
	}
	
	
	//returns true if its a high score
	public boolean UpdateWin(GS60_Applet applet, int score, int time_sec) {
		
	
		// Wins are counted under game_id*10+game_variant+4000, and losses use 3000 in place of
		// 4000.
		applet.UsageTracking_Increment(0, game_id * 10 + game_variant + 4000, 1);
		
		total_wins++;
		total_games++;
		
		current_winning_streak++;
		if(current_winning_streak > longest_winning_streak){
			longest_winning_streak = current_winning_streak;
		}
		
		// A fastest_time of 0 means no time has been recorded yet.
		if(fastest_time == 0 || time_sec < fastest_time){
			fastest_time = time_sec;
		}
		
		boolean retval = false;
		
		// Walks up from the lowest slot; each slot the score beats moves down one place, and the
		// old lowest entry drops out. Example: 500,400,300,200,100 with a score of 350 becomes
		// 500,400,350,300,200 and returns true.
		for(int j = 4; j >= 0; --j){
			if (score > high_scores[j]) {
				if (j < 4) {
					high_scores[j+1] = high_scores[j];
				}
				high_scores[j] = score;
				retval = true;
			}
		}
		return retval;
	}

	public void UpdateLoss(GS60_Applet applet) {
		
		
		applet.UsageTracking_Increment(0, game_id * 10 + game_variant + 3000, 1);
		total_games++;
		
		current_winning_streak = 0;
	}
	
	public void ClearStats() {
		
		longest_winning_streak = 0;
		current_winning_streak = 0;
		total_wins = 0;
		total_games = 0;
		fastest_time = 0;
		
		for (int j=0; j<5; ++j) {
			// Seeds the table with 500, 400, 300, 200, 100.
			high_scores[j] = (5-j)*100;
		}
	}
	
}
