/*
 * Runs a TriPeaks game over 30 piles: piles 0 to 27 hold one field card each in rows of 3, 6, 9
 * and 10, pile 28 is the face-down stock and pile 29 is the face-up waste that field cards are
 * played onto. The constructor fits the vertical spacing to the screen height, places every pile,
 * builds the starting deal and fills the traverser table. pileExposed reads that table to tell
 * whether both cards overlapping a field pile are gone, and clickDown, autoMoveOpportunity and
 * canCursorBeHere all rely on it. A field card may go onto the waste when its rank is one above or
 * below the waste's top card, with King and Ace counting as neighbours.
 */
package com.pellerio.solfree2;

class TriPeaks extends sCustomSolitaireGameBase
{
    /**
     * Pile numbers of the field in a walk order used only by pileExposed; each of piles 0 to 17 is
     * preceded by the lower-numbered of the two piles that overlap it.
     */
    private int[] traverser = new int[28];

    public TriPeaks(GS60_Applet new_applet)
    {
        super(new_applet);

        int VSPACE = 500;
        int ADELTAX = 0;
        int ADELTAY = 0;
        // These start values give (500*5 + 800 + 1000) * 12 / 1000 = 51, so the loop below only
        // runs when the screen height is 51 or less.
        int DOWN_PILE_EXTRA_SPACE = 800;
        //Shrink the vertical spacing until the layout fits the screen height.
        while(
            (VSPACE*5 + ADELTAY+DOWN_PILE_EXTRA_SPACE+1000+ADELTAX)*12/1000 >= new_applet.dph_screen_h__use_macro_instead
        )
        {
            // The extra gap above the stock shrinks in steps of 100 but never drops below 100;
            // after that only VSPACE keeps shrinking, one unit per pass.
            if(DOWN_PILE_EXTRA_SPACE > 100)
            {
                DOWN_PILE_EXTRA_SPACE -= 100;
            }
            VSPACE -= 1;
        }

        final int[] pile_spacing_thresholds_v = new int[] { 0, 140, 999999 };
        final int[] pile_spacing_thresholds_h = new int[] { 102, 99999999 };

        // Row x positions are set so each card sits midway between the two cards below it, e.g.
        // pile 0 at 1500 lies between piles 3 (1000) and 4 (2000).
        sLayoutInfo li = new sLayoutInfo(30);

        //Top row: one card per peak
        li.SetPileInfo
        (
            0, 
            new sPileInfo(576,1500,VSPACE*0+ADELTAY)
        ); 

        li.SetPileInfo
        (
            1, 
            new sPileInfo(576,4500,VSPACE*0+ADELTAY)
        ); 

        li.SetPileInfo
        (
            2, 
            new sPileInfo(576,7500,VSPACE*0+ADELTAY)
        ); 

        //Second row: two cards per peak
        li.SetPileInfo
        (
            3, 
            new sPileInfo(576,1000,VSPACE*1+ADELTAY)
        ); 
        li.SetPileInfo
        (
            4, 
            new sPileInfo(576,2000,VSPACE*1+ADELTAY)
        );
        li.SetPileInfo
        (
            5, 
            new sPileInfo(576,4000,VSPACE*1+ADELTAY)
        );
        li.SetPileInfo
        (
            6, 
            new sPileInfo(576,5000,VSPACE*1+ADELTAY)
        );
        li.SetPileInfo
        (
            7, 
            new sPileInfo(576,7000,VSPACE*1+ADELTAY)
        );
        li.SetPileInfo
        (
            8, 
            new sPileInfo(576,8000,VSPACE*1+ADELTAY)
        );

        //Row of 9 cards
        li.SetPileInfo
        (
            9, 
            new sPileInfo(576,500,VSPACE*2+ADELTAY)
        );
        li.SetPileInfo
        (
            10, 
            new sPileInfo(576,1500,VSPACE*2+ADELTAY)
        );
        li.SetPileInfo
        (
            11, 
            new sPileInfo(576,2500,VSPACE*2+ADELTAY)
        );
        li.SetPileInfo
        (
            12, 
            new sPileInfo(576,3500,VSPACE*2+ADELTAY)
        );
        li.SetPileInfo
        (
            13, 
            new sPileInfo(576,4500,VSPACE*2+ADELTAY)
        );
        li.SetPileInfo
        (
            14, 
            new sPileInfo(576,5500,VSPACE*2+ADELTAY)
        );
        li.SetPileInfo
        (
            15, 
            new sPileInfo(576,6500,VSPACE*2+ADELTAY)
        );
        li.SetPileInfo
        (
            16, 
            new sPileInfo(576,7500,VSPACE*2+ADELTAY)
        );
        li.SetPileInfo
        (
            17, 
            new sPileInfo(576,8500,VSPACE*2+ADELTAY)
        );

        //Row of 10 cards
        li.SetPileInfo
        (
            18, 
            new sPileInfo(576,0000,VSPACE*3+ADELTAY)
        );
        li.SetPileInfo
        (
            19, 
            new sPileInfo(576,1000,VSPACE*3+ADELTAY)
        ); 
        li.SetPileInfo
        (
            20, 
            new sPileInfo(576,2000,VSPACE*3+ADELTAY)
        ); 
        li.SetPileInfo
        (
            21, 
            new sPileInfo(576,3000,VSPACE*3+ADELTAY)
        ); 
        li.SetPileInfo
        (
            22, 
            new sPileInfo(576,4000,VSPACE*3+ADELTAY)
        ); 
        li.SetPileInfo
        (
            23, 
            new sPileInfo(576,5000,VSPACE*3+ADELTAY)
        ); 
        li.SetPileInfo
        (
            24, 
            new sPileInfo(576,6000,VSPACE*3+ADELTAY)
        ); 
        li.SetPileInfo
        (
            25, 
            new sPileInfo(576,7000,VSPACE*3+ADELTAY)
        ); 
        li.SetPileInfo
        (
            26, 
            new sPileInfo(576,8000,VSPACE*3+ADELTAY)
        ); 
        li.SetPileInfo
        (
            27, 
            new sPileInfo(576,9000,VSPACE*3+ADELTAY)
        ); 

        // The stock sits under the bottom row by VSPACE*5 plus the extra gap, the same sum that
        // initialize receives as the deal's starting y.
        li.SetPileInfo
        (
            28, 
            new sPileInfo(64,1000,VSPACE*5 + ADELTAY + DOWN_PILE_EXTRA_SPACE)
        ); 
        li.SetPileInfo
        (
            29, 
            new sPileInfo(0,7000,VSPACE*5 + ADELTAY + DOWN_PILE_EXTRA_SPACE)
        ); 

        sLayout layout = CreateLayout();

        // Chooses between the 1024 and 512 flag bits passed to initialize, depending on whether
        // the screen height is under 131.
        final boolean easy_play_mode_display_setting = new_applet.dph_screen_h__use_macro_instead < 131;

        initialize(
            li, 
            layout, 
            1, //Starting Score 
            10000, //Additional cards in world coords for 3D rotate
            VSPACE*5 + ADELTAY + DOWN_PILE_EXTRA_SPACE + 1000+ADELTAX, //The starting y coordinate to begin the deal after the 3D rotation. 
            0, //The spacing between card up animations
            0,
            5, //game id
            11, //game name string index
            58, //how to animate
            57, //cursoring method.
            376, //Controls the speed at which the cards slide around. 
            418, //The mininum forward speed to achieve after acceleration or deceleration.
            1,
            1,
            31,
            0x40000 | ((easy_play_mode_display_setting ? 1024 : 512) | 0x47830 | 0x20000),
            pile_spacing_thresholds_v,
            pile_spacing_thresholds_h,
            null,
            28,
            1000,
            -200,
            0,
            -25,
            30,
            10
        );

        // Makes the stock the home pile and binds the '0' hotkey to it.
        SET_HOME_PILE(28);
        SET_PILE_HOTKEY_DATA
        (
            28, 
            true, 
            0, 
            0, 
            '0', 
            -1, 
            0, 
            0, 
            0
        );
        //Walk order used by pileExposed: the entry before a pile is the left one of
        //the two piles covering it; the right one is that pile number plus one.
        traverser[0] = 18;
        traverser[1] = 9;
        traverser[2] = 3;
        traverser[3] = 0;

        traverser[4] = 19;
        traverser[5] = 10;
        traverser[6] = 4;
        traverser[7] = 20;

        traverser[8] = 11;
        traverser[9] = 21;
        traverser[10] = 12;
        traverser[11] = 5;
        traverser[12] = 1;

        traverser[13] = 22;
        traverser[14] = 13;
        traverser[15] = 6;

        traverser[16] = 23;
        traverser[17] = 14;
        traverser[18] = 24;

        traverser[19] = 15;
        traverser[20] = 7;
        traverser[21] = 2;

        traverser[22] = 25;
        traverser[23] = 16;
        traverser[24] = 8;

        traverser[25] = 26;
        traverser[26] = 17;
        traverser[27] = 27;

        autodeal__starting_pile = 28;
    }

    private sLayout CreateLayout()
    {
        // The deal totals 52 cards: 23 in the stock, 1 on the waste, and one on each of the 28
        // field piles.
        sLayout layout = new sLayout(30, 0, 1);

        sCard downCard = new sCard((byte) 0,(byte) 0,false);
        sCard upCard = new sCard((byte) 0,(byte) 0,true);

        layout.AddCards(28,23,downCard);
        layout.AddCards(29,1,upCard);

        //If the user selected easy mode at the time of the new game screen,
        //then the cards will start out face up. 
        for(int i = 0;i<18; ++i)
        {
            // The face-up choice depends on the play style stored for the last game button
            // pressed, read at layout time.
            if(applet.play_style__last_selected[applet.last_played_game_button_index] == 1)
            {
                layout.AddCards(i,1,upCard);
            }
            else
            {
                layout.AddCards(i,1,downCard);
            }
        }

        // The bottom row is always dealt face up because nothing overlaps it.
        for(int i = 18;i<=27; ++i)
        {
            layout.AddCards(i,1,upCard);
        }

        return layout;
    }

    /**
     * Registers two stats entries, one per play mode (names 60 and 61), under the same game id and
     * name, and returns num advanced by two.
     */
    public static int initStatStructure(sStats[] stats,int num)
    {
        //num is just a running counter for how many stat structures
        //we've turned on in the list.
        stats[num].game_name = 11;
        stats[num].play_mode_name = 60;
        stats[num].game_id = 5;
        ++num;    

        stats[num].game_name = 11;
        stats[num].play_mode_name = 61;
        stats[num].game_id = 5;
        ++num;    

        return num;
    }

    /**
     * Returns the play-mode option read through GET_OPT(0).
     */
    public int customNewGame(boolean really_loading_saved_game)
    {
        //In the face-up play mode, turn up the top card of every peak pile.
        if((GET_OPT(0) == 1)&&(!really_loading_saved_game))
        {
            // Only fresh games are turned up here; when really_loading_saved_game is set the cards
            // are left as they come.
            for(int i = 0;i<18; ++i)
            {
                if(NUM_CARDS(i)>0)
                {
                    TURN_FACE_UP(GET_TOP_CARD(i));
                }
            }
        }
        return GET_OPT(0);
    }

    /**
     * Expects a field pile number 0 to 27; for 0 to 17 the search always stops at an index of 1 or
     * more, so traverser[i-1] is in range.
     */
    private boolean pileExposed(int PileNum)
    {
        if(PileNum >=18)
        {
            return true;
        }

        int i;
        for(i=0;i<27;++i)
        {
            if(traverser[i] == PileNum)
            {
                break;
            }
        }

        //A pile is exposed once both piles covering it in the next row down are empty.
        if(!PILE_EMPTY(traverser[i-1]))
        {
            return false;
        }
        // The right-hand covering pile is always the left one plus one, since covering pairs are
        // numbered consecutively.
        if(!PILE_EMPTY(traverser[i-1]+1))
        {
            return false;
        }

        return true;
    }

    /**
     * Maps a pile number to its field row, 0 for the top (piles 0 to 2) down to 3 for the bottom
     * row (18 to 27), and -1 for the stock and waste.
     */
    private int getRow(int pile_num)
    {
        if(pile_num <=2)
        {
            return 0;
        }
        else if(pile_num <=8)
        {
            return 1;
        }
        else if(pile_num <=17)
        {
            return 2;
        }
        else if(pile_num <=27)
        {
            return 3;
        }
        return -1;
    }

    public int customScoringCardCount()
    {
        // Counts field cards as 28 less the helper's result over piles 0 to 27.
        return 28 - HELPER__KLONDIKE_LIKE_SCORING(0,27);
    }

    /**
     * Checks run in order: cleared peaks first, then a non-empty stock, then a scan of exposed
     * field cards; only when all fail is 8 returned.
     */
    public int autoMoveOpportunity()
    {
        int retval = 0;

        //All three peaks cleared.
        if(
            (PILE_EMPTY(0))&&PILE_EMPTY(1)&&PILE_EMPTY(2)
        )
        {
            return 82;
        }

        //While the stock still has cards, there is always a move.
        if(!PILE_EMPTY(28))
        {
            return retval;
        }

        boolean can_move = false;

        // The waste is never empty here: it is dealt one card and clickDown never takes cards away
        // from pile 29.
        int up_pile_rank = RANK(GET_TOP_CARD(29));

        for(int p = 0;p <=27; ++p)
        {
            if(PILE_EMPTY(p))
            {
                continue;
            }

            if(
                pileExposed(p)
            )
            {
                int field_card_rank = RANK(GET_TOP_CARD(p));
                // The wrap rule must match the one in clickDown; e.g. with a King on the waste an
                // Ace or Queen is playable, with a 7 only a 6 or 8.
                if(up_pile_rank==13) 
                {
                    if((field_card_rank == 1)||(field_card_rank == 12))
                    {
                        can_move = true;
                        break;
                    }
                }
                else if(up_pile_rank == 1) 
                {
                    if(
                        (field_card_rank == 13)
                        ||
                        (field_card_rank == 2)
                    )
                    {
                        can_move = true;
                        break;
                    }
                }
                else if(
                    (field_card_rank == up_pile_rank + 1)
                    ||
                    (field_card_rank == up_pile_rank - 1)
                )
                {
                    can_move = true;
                    break;
                }
            }
        }

        if(can_move)
        {
            return retval;
        }

        //The stock is empty and no field card can be played.
        return 8;
    }

    /**
     * Only the top card of a pile can be picked; with one card per field pile that means CardNum
     * 0.
     */
    public int clickDown(int PileNum,int CardNum)
    {
        int retval = 132;

        if(CardNum<0)
        {
            return retval;
        }

        if(!IS_TOP_OF_PILE(PileNum, CardNum))
        {
            return retval;
        }

        // Speed is the screen height in 14-bit fixed point times 19660, shifted back down; a
        // height of 200 gives 3276 * 19660 >> 14 = 3931.
        if(PileNum==28)
        {
            //Deal the next stock card onto the up pile.
            SLIDE_CARDS
            (
            28,
            29,
            1,
            1,
            (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14),
            0
            );
            return 64;
        }
        else if(PileNum == 29)
        {
            // Clicking the waste itself does nothing.
            return retval;
        }

        if(!pileExposed(PileNum))
        {
            return retval;
        }

        int up_pile_rank = RANK(GET_TOP_CARD(29));
        int clicked_card_rank = RANK(GET_CARD(PileNum, CardNum));
        boolean move_legal = false;

        // Same rank test as in autoMoveOpportunity, so a change to the rules must be made in both
        // places.
        if(up_pile_rank==13) 
        {
            if((clicked_card_rank == 1)||(clicked_card_rank == 12))
            {
                move_legal = true;
            }
        }
        else if(up_pile_rank == 1) 
        {
            if(
                (clicked_card_rank == 13)
                ||
                (clicked_card_rank == 2)
            )
            {
                move_legal = true;
            }
        }
        else if(
            (clicked_card_rank == up_pile_rank + 1)
            ||
            (clicked_card_rank == up_pile_rank - 1)
        )
        {
            move_legal = true;
        }

        if(move_legal)
        {
            SLIDE_CARDS
            (
            PileNum,
            29,
            1,
            33,
            (int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14),
            0
            );

            //Now look for stuff to reveal.
            for(int i = 0;i<18; ++i)
            {
                if(
                    (!PILE_EMPTY(i))
                    &&pileExposed(i)
                    &&(FACE_DOWN(GET_TOP_CARD(i)))
                )
                {
                    SLIDE_CARDS
                    (
                    i,
                    i,
                    1,
                    1,
                    16384,
                    0
                    );
                }
            }

            retval = 66;
        }
        else
        {
            retval = 128;
        }
        return retval;
    }

    /**
     * Every call returns 132, whatever pile is dropped on.
     */
    public int clickUp
    (
        int DownPileNum,
        int DownCardNum,
        int UpPileNum
    )
    {
        int retval = 132;

        //This game has no drag-and-release moves.
        return retval;
    }

    public int clickDouble(int PileNum,int CardNum)
    {
        //Double-clicks do nothing in this game.
        return 132;
    }

    /**
     * The score is built from the horizontal distance between the top cards of the two piles, read
     * through NUM_CARDS(...)-1.
     */
    public int getCursorMoveScore(
        boolean first_move,
        int SrcPileNum,
        int DestPileNum,
        int dir_x,
        int dir_y
    )
    {
        final int dest_x = GET_CARD_PIXEL_X(DestPileNum,NUM_CARDS(DestPileNum)-1);
        final int src_x = GET_CARD_PIXEL_X(SrcPileNum,NUM_CARDS(SrcPileNum)-1);

        int retval = dest_x - src_x;

        if(dir_x != 0)
        {
            // A sideways move onto the stock always gets 2147483646, one below the largest int.
            if(DestPileNum == 28)
            {
                return 2147483646;
            }  

            // Negating for leftward moves makes piles that lie in the pressed direction positive;
            // those behind it end up negative and get 10000 added below.
            if(dir_x < 0)
            {
                retval = -retval;
            }
        }
        else
        {
            // True when both piles are the stock or both are field piles, so vertical moves score
            // only between the stock and the field.
            if((SrcPileNum == 28)==(DestPileNum == 28))
            {
                //Vertical moves only go between the stock and the field.
                return 0;
            }  

            if(retval < 0)
            {
                retval = -retval;
            }
        }   

        if(retval < 0)
        {
            retval += 10000;
        }

        // Adding one keeps a zero distance from scoring 0; e.g. src x 1000, dest x 4000, moving
        // left: 3000 becomes -3000, then 7000, then 7001.
        return retval + 1; 
    }

    public boolean canCursorBeHere(
        int PileNum,
        int first_move_pile,
        boolean easy_play_mode
    )
    {
        // The cursor may rest on the stock while it has cards and on exposed field piles, never on
        // the waste or an empty pile.
        if(PileNum == 29)
        {
            return false;
        }
        if(PILE_EMPTY(PileNum))
        {
            return false;
        }
        if(PileNum == 28)
        {
            return true;
        }

        return pileExposed(PileNum);
    }

    /**
     * The x offset goes in the upper 32 bits and the y offset in the lower 32.
     */
    public long customGetCardOffset(sPile pile,int pilenum,int card_num)
    {
        //The stock is fanned out sideways so you can
        //easily see how many cards you have.
        if((pilenum == 28)&&(card_num <23))
        {
            // Each of the 23 stock cards (indices 0 to 22) is shifted 3276 in x from the previous
            // one, with no vertical shift.
            return ((long)(3276)<<32) + ((long)(0));
        }

        return 0;
    }

    /**
     * In play mode 0 the peak piles 0 to 17 are dealt as card type 2; all other piles and modes
     * keep the type passed in.
     */
    public int AutodealCustomCardType(int p_num,int type)
    {
        //In the default play mode, the peak piles are dealt with card type 2.
        if(
            (GET_OPT(0) == 0)
            &&(p_num <18)
            &&(p_num >=0)
        )
        {
            return 2; 
        }
        return type;
    }

    public void checkCustomAchievements()
    {
        //------------------------------------
        //----ACHIEVEMENTS----
        //------------------------------------

        if(gamewon)
        {
            applet.incrementAchievement(926);    
        }

        if(gamewon)
        {
            // The second achievement also needs at least 5 cards still in the stock when the game
            // is won.
            if(NUM_CARDS(28)>=5)
            {
                applet.incrementAchievement(927);
            }
        }

        //------------------------------------
        //----AWFUL ACHIEVEMENTS----
        //------------------------------------

        if(
            gamewon
            &&((applet.achievements_mask_win_each_game_once & (1<<4)) == 0)
        )
        {
            applet.achievements_mask_win_each_game_once |= (1<<4);
        }

        if(gamewon)
        {
            // Each play mode has its own bit: option 0 sets bit 4 and option 1 sets bit 5.
            final int game_index = GET_OPT(0)+4;
            if((applet.achievements_mask_win_every_game_mode_once & (1<<game_index)) == 0)
            {
                applet.achievements_mask_win_every_game_mode_once |= (1<<game_index);
            }
        }
    }

    /**
     * The layout is fixed, so this deliberately leaves every pile where the constructor put it.
     */
    public void ChangeLayout()
    {
        //TriPeaks in general does not respond to the layout_right_adjustify flag. 
    }

};
