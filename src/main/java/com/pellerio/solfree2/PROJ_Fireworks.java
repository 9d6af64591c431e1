/*
 * Runs a looping fireworks animation: up to 10 bursts, each of 20 trails that keep their last 8
 * positions, drawn with a shared sparkle sprite strip. paint() drives everything by calling
 * Process(), which spawns any burst whose time has come and then advances active bursts in fixed
 * 100 ms steps; paint() then draws every active burst as translucent sprites. Positions and
 * velocities are fixed point with 14 fraction bits, and one linear congruential generator in rng
 * feeds every random choice. A burst lives 2000 ms from spawn, may switch colors after 900 ms,
 * fades from its tail over its last 500 ms, and is then rescheduled.
 */
package com.pellerio.solfree2;

import android.os.SystemClock;

class PROJ_Fireworks
{
    /**
     * The spawn code uses a literal 819 (16384 / 20) for the angle step, so that literal must
     * change along with this count.
     */
    private final static int NUM_TRAIL = 20;
    private final static int NUM_FIREWORK = 10;

    public class Trail
    {
        /**
         * Last 8 positions of the trail head in fixed point (pixels << 14); index 0 is the newest
         * and index 7 the oldest, shifted each step by Process_OneFirework.
         */
        public int[] px = new int[8];
        public int[] py = new int[8];
        /**
         * Velocity per 100 ms step in the same fixed-point scale; gravity is added to vy every
         * step.
         */
        public int vx;
        public int vy;
        
        public Trail()
        {
        }
    };
    
    public class Firework
    {
        /**
         * Indexes 0..5 into particle_color: slot 0 colors the even trails and slot 1 the odd
         * trails, and color_change holds the indexes swapped in after 900 ms.
         */
        public int[] color = new int[2];
        public int[] color_change = new int[2];
        public Trail[] trail = new Trail[NUM_TRAIL];
        
        public boolean active;
        /**
         * While inactive this is the time to spawn; once spawned it stays unchanged, so now minus
         * it gives the burst's age in ms.
         */
        public int next_spawn_time;
        
        public Firework()
        {
            int i = 0;
            
            // Initialize all the trails.
            for (i = 0; i < NUM_TRAIL; i++)
            {
                trail[i] = new Trail();
            }
        }
    };
    
    private int[] particle_diameter = new int[8];
    /**
     * Six base colors sit in column 0, and columns 1..7 hold darker copies used as a trail fades.
     */
    private int[][] particle_color = new int[6 /*num_color*/][8];
    
    private Firework[] firework = new Firework[NUM_FIREWORK];

    GS60_Applet applet;

    int now;  // current time in milliseconds, updated by Process().
    
    /**
     * Kept in 0..2^31-1 by the mask after each step, so (rng >> 8) % n always falls in 0..n-1.
     */
    int rng; // General-purpose Random Number Generator.
    
    /**
     * Per-step downward acceleration added to vy, in fixed point, derived from the screen width
     * through ComputeSqrt.
     */
    int gravity;
    
    /**
     * Number of square frames in the sparkle strip (width / height) and the frame edge in pixels.
     */
    private int firework_assets__frame_num;
    private int firework_assets__size;
    
    /**
     * Per firework: ms per frame, ms accumulated toward the next frame, and the frame shown.
     */
    private int[] firework_assets__frame_rate;
    private int[] firework_assets__elapse_time_per_frame;
    private int[] firework_assets__frame_index;

    /**
     * Time up to which whole 100 ms simulation steps have been run.
     */
    int last_process_time;
        
    public PROJ_Fireworks(GS60_Applet app)
    {
        int i = 0;
        
        for (i = 0; i < NUM_FIREWORK; i++)
        {
            firework[i] = new Firework();
        }

        firework_assets__frame_rate = new int[NUM_FIREWORK];
        firework_assets__elapse_time_per_frame = new int[NUM_FIREWORK];
        firework_assets__frame_index = new int[NUM_FIREWORK];
        
        applet = app;
        
        now = (int)SystemClock.uptimeMillis();
        rng = (int)SystemClock.uptimeMillis() & 0x7fffffff;

        // Gravity is expressed as a fixed-point value (<<14).
        gravity = applet.ComputeSqrt((applet.dph_screen_w__use_macro_instead << 14) / 3000);

        // Setup the particle color/size table.
        for (i = 0; i < 8; i++)
        {
            particle_diameter[i] = ((i < 4) ? 2 : 1);
        }
        i = 0;
        particle_color[i++][0] = 0x9de2ff; 
        particle_color[i++][0] = 0xff75b4; 
        particle_color[i++][0] = 0xff9b7d; 
        particle_color[i++][0] = 0xff686a; 
        particle_color[i++][0] = 0xffc24e; 
        particle_color[i++][0] = 0x97cb8c;
        for (int j = 0; j < 6 /*num_color*/; j++)
        {
            for (int current_idx = 1; current_idx < 8; current_idx++)
            {
            // Column idx keeps (9 - idx)/9 of each channel, e.g. a red of 0xff gives 226 at column
            // 1 and 56 at column 7; channels are split and rebuilt so none borrows into another.
            int r = ((particle_color[j][0] >> 16) & 255) * (9-current_idx) / 9;
            int g = ((particle_color[j][0] >> 8) & 255) * (9-current_idx) / 9;
            int b = ((particle_color[j][0] >> 0) & 255) * (9-current_idx) / 9;

                particle_color[j][current_idx] = (r << 16) + (g << 8) + (b);
            }
        }
        
        // Display the first bomb first.
        firework[0].next_spawn_time = now + 200;

        // Set initial spawn times.
        for (i = 0; i < NUM_FIREWORK; i++)
        {
            // Spawn times fall in now+100 .. now+2099, staggering the first bursts.
            rng = (rng * 1664525 + 1013904223) & 0x7fffffff;
            firework[i].next_spawn_time = (rng >> 8);
            firework[i].next_spawn_time %= 2000; // respawn in range of 2 seconds.
            firework[i].next_spawn_time += now + 100;    // give it some time before the first firework is shown.
            firework[i].active = false;
            
        } // for
        
        // Display the first bomb first.
        firework[0].next_spawn_time = now + 200;
        
        last_process_time = now;

        // Load the firework sparkle image if needed.
        if ((applet.firework_sparkle == null) || (false == applet.firework_sparkle.isLoaded()))
        {
            if (null == applet.firework_sparkle)
            {
                applet.firework_sparkle = new GS60_Android_Image();
            }
            applet.firework_sparkle.LoadImage("/fireworks.png");
        }
        // The image must be at least as wide as it is tall, or frame_num is 0 and the divisions by
        // it throw ArithmeticException.
        firework_assets__frame_num = (applet.firework_sparkle.getWidth() / applet.firework_sparkle.getHeight());
        firework_assets__size = applet.firework_sparkle.getHeight();
        for (i = 0; i < NUM_FIREWORK; i++)
        {
            // Spreads the frames over the wait until spawn, e.g. a 1000 ms wait with 5 frames
            // gives 200 ms per frame.
            firework_assets__frame_rate[i] = ((firework[i].next_spawn_time - now) / firework_assets__frame_num);
            firework_assets__elapse_time_per_frame[i] = 0;
            firework_assets__frame_index[i] = 0;
    
		} // for
        
    }

    private void Process_Spawn()
    {
        int i = 0;
        
        for (i = 0; i < NUM_FIREWORK; i++)
        {
            // If dot is not active and it's ready to spawn...
            if ((false == firework[i].active) && (now - firework[i].next_spawn_time > 0))
            {
                firework[i].active = true;

                int j, k;

                // Pick 2 colors!
                for (j = 0; j < 2; j++)
                {
                    int num_color = 6;
                    // Each pass overwrites both picks, so the pair left by the last of the 10
                    // passes is used.
                    for (int num_loop = 0; num_loop < 10; num_loop++)
                    {
                        rng = (rng * 1664525 + 1013904223) & 0x7fffffff;
                        firework[i].color[j] = (rng >> 8);
                        firework[i].color[j] %= num_color;

                        rng = (rng * 1664525 + 1013904223) & 0x7fffffff;
                        firework[i].color_change[j] = (rng >> 8);
                        firework[i].color_change[j] %= num_color;
                    } // for
                    
                } // for

                // Odds favoring ending in the same color as starting.
                int percent;
                rng = (rng * 1664525 + 1013904223) & 0x7fffffff;
                percent = (rng >> 8);
                percent %= 100;
                // In 60% of bursts (percent 40..99) both trail sets take slot 0's colors.
                if (percent >= 40)
                {
                    firework[i].color_change[1] = firework[i].color_change[0];
                    firework[i].color[1] = firework[i].color[0];
                }
                rng = (rng * 1664525 + 1013904223) & 0x7fffffff;
                percent = (rng >> 8);
                percent %= 100;
                // Independently, 60% of bursts keep their colors after 900 ms instead of switching
                // to color_change.
                if (percent >= 40)
                {
                    firework[i].color_change[0] = firework[i].color[0];
                    firework[i].color_change[1] = firework[i].color[1];
                }

                // Random position.
                rng = (rng * 1664525 + 1013904223) & 0x7fffffff;
                int xpos = (rng >> 8);
                // With an 800x480 screen, x lands in 100..699 and y in 60..299 pixels before the
                // shift to fixed point.
                xpos %= (applet.dph_screen_w__use_macro_instead * 3) / 4; // within screen * 3/4 (x)
                rng = (rng * 1664525 + 1013904223) & 0x7fffffff;
                int ypos = (rng >> 8);
                ypos %= applet.dph_screen_h__use_macro_instead >> 1;  // within screen * 1/2 (y)
                xpos += (applet.dph_screen_w__use_macro_instead >> 3); // within 1/8 - 7/8 (x)
                ypos += (applet.dph_screen_h__use_macro_instead >> 3);  // within upper 1/8 - 5/8 (y)
                xpos <<= 14;
                ypos <<= 14;
                
                // set the position of the particles.
                for (j = 0; j < NUM_TRAIL; j++)
                {
                    // All 8 history slots start at the burst center, so each trail grows out from
                    // one point.
                    for (k = 0; k < 8; k++)
                    {
                        firework[i].trail[j].px[k] = xpos;
                        firework[i].trail[j].py[k] = ypos;

                    } // for

                } // for

                int angle;  // 16384 units per full turn
                int speed;  // fixed-point value, therefore <<14
                int angle_increment = 819;  // (1 << 14) / NUM_TRAIL;
                int angle_randomness = 2457 / 4; // (3 * ((1 << 14) / NUM_TRAIL) / 4);

                // use a random velocity.
                rng = (rng * 1664525 + 1013904223) & 0x7fffffff;
                speed = (rng >> 8);
                // For a 1024-wide screen the speed is 100..249 pixels, scaling with width / 1024;
                // it is shifted to fixed point and divided by 20, so 100 gives 81920, i.e. 5
                // pixels per step.
                speed %= (250 * applet.dph_screen_w__use_macro_instead >> 10) - (100 * applet.dph_screen_w__use_macro_instead >> 10);
                speed = (speed + (100 * applet.dph_screen_w__use_macro_instead >> 10)) << 14;
                speed = speed * 100 / 2000;
                // Half the speed, subtracted from every vy below so the burst is thrown upward
                // before gravity pulls it down.
                int speed_boost = (int)((speed * (8192L /* upward bias */)) >> 14);

                // randomize angle.
                rng = (rng * 1664525 + 1013904223) & 0x7fffffff;
                angle = (rng >> 8);
                angle %= 16384;

                for (j = 0; j < NUM_TRAIL; j++)
                {
                    // Steps one twentieth of a turn per trail so the 20 trails ring the center,
                    // each jittered by 0..613 units, less than a full step.
                    angle = angle + angle_increment;

                    // modify this angle.
                    rng = (rng * 1664525 + 1013904223) & 0x7fffffff;
                    int temp_angle = (rng >> 8);
                    temp_angle = angle + (temp_angle % angle_randomness);

                    // The long products avoid int overflow, and >> 14 treats the Sin result as a
                    // 14-bit fraction; adding 4096, a quarter turn, gives the other axis.
                    firework[i].trail[j].vx = (int)(((long)applet.Sin(temp_angle) * (long)speed) >> 14);
                    firework[i].trail[j].vy = (int)(((long)applet.Sin(temp_angle + 4096) * (long)speed) >> 14);
                    firework[i].trail[j].vy += -1 * speed_boost;

                } // for

            } // if

        } // for

    } // Process_Spawn
    
    private void Process_OneFirework(Firework curr, int idx)
    {
        int j, k;
        if (curr.active)
        {
            // Age of the firework since it spawned.
            int diff = now - curr.next_spawn_time;
            // On retirement the next burst is scheduled 100..999 ms later, and the sprite
            // animation restarts with its frames spread over that wait.
            if (diff > 2000)
            {
                curr.active = false;
             
                rng = (rng * 1664525 + 1013904223) & 0x7fffffff;
                curr.next_spawn_time = (rng >> 8);
                curr.next_spawn_time %= 900; // respawn in range of 0.9 seconds.
                curr.next_spawn_time += now + 100;    // give it some time before the next firework is shown.

                firework_assets__frame_rate[idx] = ((curr.next_spawn_time - now) / firework_assets__frame_num);
                firework_assets__elapse_time_per_frame[idx] = 0;
                firework_assets__frame_index[idx] = 0;
            }
            else
            {
                if (diff > 900)
                {
                    curr.color[0] = curr.color_change[0];
                    curr.color[1] = curr.color_change[1];
                }
                for (j = 0; j < NUM_TRAIL; j++)
                {
                    // Copies from the oldest slot toward the newest so nothing is overwritten
                    // before it is copied, then moves the head.
                    for (k = 7; k > 0; k--)
                    {
                        curr.trail[j].px[k] = curr.trail[j].px[k-1];
                        curr.trail[j].py[k] = curr.trail[j].py[k-1];
                    }
                    curr.trail[j].px[0] += curr.trail[j].vx;
                    curr.trail[j].py[0] += curr.trail[j].vy;

                    curr.trail[j].vy += gravity;

                } // for

                // show at different frames, based on elapse time.
                if (firework_assets__elapse_time_per_frame[idx] >= firework_assets__frame_rate[idx])
                {
                	firework_assets__frame_index[idx]++;
                	firework_assets__elapse_time_per_frame[idx] = 0;
                }
                firework_assets__frame_index[idx] = ((firework_assets__frame_index[idx] < firework_assets__frame_num) ? (firework_assets__frame_index[idx]) : (firework_assets__frame_num-1));
        
            }
        }
    } // Process_OneFirework
    
    private void Process()
    {
        int i = 0;
        
        now = (int)SystemClock.uptimeMillis();

        Process_Spawn();

        int diff = now - last_process_time;

        // Rounds elapsed time to whole 100 ms steps: 149 ms gives 1 step and keeps the 49 ms
        // remainder via last_process_time += 100, while 50 ms already counts as a step.
        int loop_count = (diff + 50) / 100;
        // After a long gap, e.g. 420 ms giving 4, only 3 steps run and the backlog is dropped by
        // resetting to now.
        if (loop_count > 3)
        {
            loop_count = 3;
            last_process_time = now;
        }
        else
        {
            // A negative count needs a clock reading more than 50 ms behind last_process_time;
            // nothing is simulated then.
            if (loop_count < 0)
            {
                return;
            }
            last_process_time += (loop_count * 100);
        } // if

        while (loop_count-- >  0)
        {
            for (i = 0; i < NUM_FIREWORK; i++)
            {
                Process_OneFirework(firework[i], i);
                
                // Animation time accrues 100 ms per step for every firework, active or not.
                firework_assets__elapse_time_per_frame[i] += 100;
            } // for            
        }
        
    } // Process

    public void paint()
    {
        // The simulation advances on each paint call, so the drawing rate drives the step timing.
        Process();
        
        int j, k;
        int i = 0;

        for (i = 0; i < NUM_FIREWORK; i++)
        {
            if (firework[i].active)
            {
                int next_particle = 0;
                int diff = now - firework[i].next_spawn_time;
                if (diff > 1500)
                {
                    // Over the last 500 ms the trail fades from its tail: at 1750 ms next_particle
                    // is 4, so only the 4 newest positions are drawn, with the 4 darkest colors,
                    // and at 2000 ms none remain.
                    next_particle = (((diff - 1500)  * 8) / 500);
                }
                for (j = 7; j >= 0; j--)
                {
                    int curr_particle_idx = j + next_particle;
                    if (curr_particle_idx < 8)
                    {
                        // Draw the oldest particle positions first.
                        // Draw the even trails, then the odd ones, each with its own color.
                        for (k = 0; k <= 1; k++)
                        {
                        	// Half the image size.
                            final int off = firework_assets__size >> 1;

                            // Alpha from the red channel of the faded color relative to the base color.
                            int firework_assets__alpha = (((particle_color[firework[i].color[k]][curr_particle_idx] >> 16) & 255))  * 100 / ((particle_color[firework[i].color[k]][0] >> 16) & 255);
                            
                            for (int l = k; l < NUM_TRAIL; l+=2)
                            {
	                            // The percent from the row above, e.g. column 4 of a 0xff red
	                            // gives 141, then 55 percent, then cur_alpha 140; all six base
	                            // reds are nonzero, so its divisor is never 0.
	                            applet.gs60_renderer.cur_alpha = firework_assets__alpha * 255 / 100;

	                            // The source x is moved left by frame_index * size, matching a
	                            // horizontal strip of square frames; the base color is passed, and
	                            // fading is carried by alpha.
	                            applet.gs60_renderer.DrawSubImage(applet.firework_sparkle,  
	                                    ((firework[i].trail[l].px[j] >> 14) - off),
	                                    ((firework[i].trail[l].py[j] >> 14) - off),
	                                    firework_assets__size, firework_assets__size,
	                                    ((firework[i].trail[l].px[j] >> 14) - off - firework_assets__frame_index[i] * firework_assets__size),
	                                    ((firework[i].trail[l].py[j] >> 14) - off),
	                                    (particle_color[firework[i].color[k]][0]), 
	                                    0);
	                            applet.NoClip();
	                            // Restores full opacity so later drawing through the shared
	                            // renderer is not left translucent.
	                            applet.gs60_renderer.cur_alpha = 0xff;
	                            
                            }

                        } // for
                    }

                } // for

            } // if

        } // for
        
    } // paint
    
};
