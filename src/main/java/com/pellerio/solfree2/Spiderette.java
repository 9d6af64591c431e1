package com.pellerio.solfree2;

/**
 * Pile 0 collects completed King-to-Ace runs, and 52 cards there is the win. Pile 1 is the stock
 * and piles 2 to 8 are the seven tableau piles.
 */
class Spiderette extends sCustomSolitaireGameBase
{
    /**
     * Set when a run is sent to pile 0. The count dialog is shown on a later autoMoveOpportunity
     * call that finds no further run, so each call clears at most one run.
     */
    boolean completed_a_trick;

    public Spiderette(GS60_Applet new_applet)
    {
        super(new_applet);

        final int[] top_gap_thresholds = new int[] { 66, 131, 150, 999999 };
        final int[] pile_spacing_thresholds_v = new int[] { 0, 140, 999999 };
        final int[] pile_spacing_thresholds_h = new int[] { 102, 99999999 };

        sLayoutInfo li = new sLayoutInfo(9);

        li.SetPileInfo
        (
            0, 
            new sPileInfo(72,732805820,0)
        );

        li.SetPileInfo
        (
            1, 
            new sPileInfo(64,0,0)
        );

        li.SetPileInfo
        (
            2, 
            new sPileInfo(66,1000,0)
        );
        li.SetPileInfo
        (
            3, 
            new sPileInfo(66,2000,0)
        );
        li.SetPileInfo
        (
            4, 
            new sPileInfo(66,3000,0)
        );
        li.SetPileInfo
        (
            5, 
            new sPileInfo(66,4000,0)
        );
        li.SetPileInfo
        (
            6, 
            new sPileInfo(66,5000,0)
        );
        li.SetPileInfo
        (
            7, 
            new sPileInfo(66,6000,0)
        );
        li.SetPileInfo
        (
            8, 
            new sPileInfo(66,7000,0)
        );

        sLayout layout = CreateLayout();

        // Screens shorter than 140 pixels use flag 1024 instead of 512.
        final boolean easy_play_mode_display_setting = new_applet.dph_screen_h__use_macro_instead < 140;

        initialize(
            li, 
            layout, 
            1, //Starting Score 
            8000, //Additional cards in world coords for 3D rotate
            4000, //The starting y coordinate to begin the deal after the 3D rotation. 
            0, //The spacing between card up animations
            1,
            15, //game id
            21, //game name string index
            86, //how to animate
            85, //cursoring method.
            835, //Controls the speed at which the cards slide around. 
            872, //The mininum forward speed to achieve after acceleration or deceleration.
            0, 
            0, 
            39,
            (easy_play_mode_display_setting ? 1024 : 512) | 0x2012,
            pile_spacing_thresholds_v,
            pile_spacing_thresholds_h,
            top_gap_thresholds,
            2,
            1000,
            -200,
            -5,
            -25,
            15,
            0
        );

        // The constructor's pile positions match the non-adjusted branch of ChangeLayout, so the
        // layout only needs redoing when the flag is set.
        if(new_applet.layout_right_adjustify)
        {
            ChangeLayout();
        }

        //Set up the hotkeys
        for(int i = 2; i <= 8; ++i)
        {
            // Tableau piles 2 to 8 get keys '1' to '7', e.g. i=2 gives '1' and i=8 gives '7'. The
            // stock gets '0' below.
            SET_PILE_HOTKEY_DATA(i, true, 0, 1, '1' + i - 2, 0, 0, -1, 0);
        }
        SET_PILE_HOTKEY_DATA(1, true, 0, 1, '0', 0, 0, -1, 0);
        SYSOPT_HOTKEY_INTERFACE = true;
        autodeal__starting_pile = 1;
    }

    private sLayout CreateLayout()
    {
        int j;
        // 24 stock cards, 0+1+...+6 = 21 face-down and 7 face-up tableau cards, 52 in all.
        sLayout layout = new sLayout(9, 0, 1);

        sCard downCard = new sCard((byte) 0,(byte) 0,false);
        sCard upCard = new sCard((byte) 0,(byte) 0,true);

        layout.AddCards(1,24,downCard);
        for(j=0;j<=6;++j)
        {
            // Pile j+2 gets j face-down cards under one face-up card, so pile 2 holds a single up
            // card and pile 8 holds 6 down and 1 up.
            layout.AddCards(j+2,j,downCard);
            layout.AddCards(j+2,1,upCard);
        }

        return layout;
    }

    /**
     * Fills one entry at num and returns the next free index, so stats must have room at num.
     */
    public static int initStatStructure(sStats[] stats,int num)
    {
        //num is just a running counter for how many stat structures
        //we've turned on in the list.
        stats[num].game_name = 21;
        stats[num].play_mode_name = -1;
        stats[num].game_id = 15;
        ++num;
        return num;
    }

    public int customNewGame(boolean really_loading_saved_game)
    {
        // Cleared on new and loaded games so a stale count dialog never appears.
        completed_a_trick = false;
        return 0;
    }

    public int customScoringCardCount()
    {
        return HELPER__KLONDIKE_LIKE_SCORING(0,0);
    }

    public int autoMoveOpportunity()
    {
        int retval = 0;

        // All 52 cards on pile 0 is the win.
        if(  (NUM_CARDS(0) == 52))
        {
            return 16;
        }   

        for(int i = 2;i<=8; ++i)
        {
            // A full run needs 13 cards, so shorter piles are skipped.
            if(NUM_CARDS(i) >= 13)
            {
                //Look for a complete King-to-Ace run of one suit on top of the pile.
                boolean is_run = true;
                // Walks the top 13 cards as 12 adjacent pairs; for 13 cards j runs 11 down to 0.
                // Each step up must drop one rank in the same suit, so with ranks 1 to 13 the run
                // is forced to be King at the bottom and Ace on top.
                for(int j = NUM_CARDS(i)-2; j >= NUM_CARDS(i)-13; --j)
                {
                    if(
                        RANK(GET_CARD(i,j+1)) != (RANK(GET_CARD(i,j))-1)
                        ||(SUIT(GET_CARD(i,j+1)) != SUIT(GET_CARD(i,j)))
                        || FACE_DOWN(GET_CARD(i,j))
                    )
                    {
                        is_run = false;
                        break;
                    }
                }
                if(is_run)
                {
                    // Read before the slide, while index NUM_CARDS-14 still names the card just
                    // beneath the run.
                    final boolean reveal_new_card =(NUM_CARDS(i) > 13 && FACE_DOWN(GET_CARD(i,NUM_CARDS(i)-14)));

                    //clear out the pile...
                    SLIDE_CARDS
                    (
                        i,
                        0, 
                        13,
                        17,
                        (int) ((int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14)
                            * 27306L >> 14),
                        0
                    );
                    // 16384 is 1<<14, the unit of the 14-bit fixed-point scaling used by the slide
                    // speeds.
                    if(reveal_new_card)
                    {
                        //and reveal the next card
                        SLIDE_CARDS
                        (
                        i,i,
                        1,
                        1,
                        16384,
                        0
                        );
                    }
                    completed_a_trick = true;

                    // Returns at once so only one run is cleared per call.
                    return retval;
                }
            }
        }

        if(completed_a_trick)
        {
            completed_a_trick = false;

            // Each completed run is 13 cards, e.g. 39 cards on pile 0 gives 3.
            final int completed_tricks = NUM_CARDS(0)/13;

            final StringBuffer sb = new StringBuffer(127); 
            applet.external_text_mgr.AppendStringBuffer(sb, 0, 52);
            sb.append(completed_tricks);
            applet.external_text_mgr.AppendStringBuffer(sb, 0, 88);

            CREATE_SOLITAIRE_DIALOG(
                sb.toString(),
                true,
                true
            );
        }

        return retval;
    }

    public int clickDown(int PileNum,int CardNum)
    {
        // 132 is returned for clicks that are ignored. 128 is used where the move is refused.
        int retval = 132;

        if((CardNum < 0))
        {
            return retval;
        }
        if((PileNum == 0))
        {
            return retval;
        }
        if((PileNum == 1))
        {
            if(PILE_EMPTY(1))
            {
                return retval;
            }

            //If any of the piles are empty, then you're not allowed to deal out
            //a new round of cards.
            int i;
            // The deal is refused while any tableau pile is empty.
            for(i = 2;i<=8; ++i)
            {
                if(PILE_EMPTY(i))
                {
                    return 128;
                }
            }
            int last_dealout_pile;
            // The stock of 24 deals as 7, 7, 7 and then 3. For 3 cards left, the last pile is
            // 3+2-1 = 4, so piles 2 to 4 get one card each.
            if(NUM_CARDS(1) - 7 >= 0)
            {
                last_dealout_pile = 8;
            }
            else
            {
                //Fewer than seven cards left: deal only as many as remain.
                last_dealout_pile = NUM_CARDS(1)+2-1; //-1 since i starts at 2.
            }

            for(i = 2;i<=last_dealout_pile; ++i)
            {
                //Stop once the stock runs out.
                if(!PILE_EMPTY(1))
                {
                    // Speed is h*1.2*1.667/1000 in 14-bit fixed point, about h*2/1000. For h=320:
                    // 5242*19660>>14 = 6290, then 6290*27306>>14 = 10483, about 0.64*16384. The
                    // long constants keep the products from overflowing int.
                    SLIDE_CARDS
                    (
                        1,
                        i,
                        1,
                        1,
                        (int) ((int) ((applet.dph_screen_h__use_macro_instead << 14) / 1000 * 19660L >> 14)
                            * 27306L >> 14),
                        0
                    );
                }
            }
            return 68;
        }
        else if(!PILE_EMPTY(PileNum))
        {
            retval = 32;
        }

        return retval;
    }

    public int clickUp
    (
        int DownPileNum,
        int DownCardNum,
        int UpPileNum
    )
    {
        int retval = 132;

        // Dragging from pile 0 or the stock is never allowed.
        if((DownPileNum <= 1))
        {
            return retval;
        }
        if(FACE_DOWN(GET_CARD(DownPileNum,DownCardNum)))
        {
            return retval;
        }

        if(UpPileNum == 1)
        {
            return 128;
        }

        if(UpPileNum == 0)
        {
            //Cards can't be dropped on the foundation directly.
            return 128;
        }

        int i;

        //A run of cards can only be moved together if it descends in rank and
        //all its cards share the same suit.
        if(
            (DownCardNum + 1)<NUM_CARDS(DownPileNum)
        )
        {
            // Checks every adjacent pair from the grabbed card to the top of the pile. A single
            // top card skips the loop.
            int max_cards_to_check = NUM_CARDS(DownPileNum);

            for(i = DownCardNum + 1;i<max_cards_to_check; ++i)
            {
                if(
                (RANK(GET_CARD(DownPileNum,i-1)) != RANK(GET_CARD(DownPileNum,i))+1)
                ||(!SAME_SUIT(GET_CARD(DownPileNum,i-1),GET_CARD(DownPileNum,i)))
                )
                {
                    //Don't send an error cause there are a couple reasons why this might not be tried, and it
                    //might be tried in other circumstances, such as during auto moving.
                    return retval;
                }
            }
        }
        // Only rank is checked against the target, one below its top card; suit is not checked. An
        // empty pile accepts any card.
        if((!PILE_EMPTY(UpPileNum))&&(RANK(GET_CARD(DownPileNum,DownCardNum)) != RANK(GET_TOP_CARD(UpPileNum))-1))
        {
            return 128;
        }

        //The valid card shift is handled by the routine. We just add on the animation for revealing
        //the next card in the stack.
        MOVE_CARDS
        (
            DownPileNum,
            DownCardNum,
            UpPileNum,
            0
        );

        // Turn up the card the move exposed, if any.
        if((!PILE_EMPTY(DownPileNum))&&(FACE_DOWN(GET_TOP_CARD(DownPileNum))))
        {
            SLIDE_CARDS
            (
                DownPileNum,
                DownPileNum,
                1,
                1,
                16384,
                0
            );
        }

        return 68;
    }

    public int clickDouble(int PileNum,int CardNum)
    {
        //This game doesn't accept double-clicks.
        return 128;
    }

    public int getCursorMoveScore(
        boolean first_move,
        int SrcPileNum,
        int DestPileNum,
        int dir_x,
        int dir_y
    )
    {
        return HELPER__KLONDIKE_LIKE_CURSOR_MOVE_SCORING(
            1,
            -1,
            SrcPileNum,
            DestPileNum,
            dir_x,
            dir_y
        );
    }

    public boolean canCursorBeHere(
        int PileNum,
        int src_pile,
        boolean easy_play_mode
    )
    {
        // The cursor never stops on pile 0 or on an empty stock. An empty tableau pile is skipped
        // only in easy play mode with no source pile.
        if((PileNum == 0))
        {
            return false;
        }
        if((PileNum == 1))
        {
            if(PILE_EMPTY(1))
            {
                return false;
            }
        }
        if(
            (
            PILE_EMPTY(PileNum)&&(src_pile < 0) && easy_play_mode
            )
        )
        {
            return false;
        }

        return true;
    }

    public long customGetCardOffset(sPile pile,int pilenum,int card_num)
    {
        //Apply vspacing in the ho hum manner of klondike games. Card piles with up cards will
        //have larger spacing.
        int dx = 0;
        int dy = 0;

        if(pilenum == 1)
        {
            // Stock cards at indices 2, 9, 16 and 23 get a vertical step, one per seven cards.
            if(
                (card_num >= 2)
                &&((card_num - 2)%7 ==0)
            )
            {
                dy = card_spacing_y;
            }
        }
        else if(pilenum != 0)
        {
            if(FACE_UP(pile.GET_CARD(card_num)))
            {
                dy = card_spacing_y;
            }
            else
            {
                dy = (card_spacing_y>>1);
            }
        }
        // Packs dx into the high 32 bits and dy into the low 32; dy is never negative here.
        return ((long)(dx)<<32) + ((long)(dy));
    }

    public void checkCustomAchievements()
    {
        //------------------------------------
        //----ACHIEVEMENTS----
        //------------------------------------

        if(gamewon)
        {
            applet.incrementAchievement(942);    
        }

        //------------------------------------
        //----AWFUL ACHIEVEMENTS----
        //------------------------------------

        if(
            gamewon
            &&((applet.achievements_mask_win_each_game_once & (1<<14)) == 0)
        )
        {
            // Bit 14 is this game's slot in both masks; TriPeaks uses bits from 4.
            applet.achievements_mask_win_each_game_once |= (1<<14);
        }

        if(
            gamewon
            &&((applet.achievements_mask_win_every_game_mode_once & (1<<14)) == 0)
        )
        {
            applet.achievements_mask_win_every_game_mode_once |= (1<<14);
        }
    }

    public void ChangeLayout()
    {
        final GS60_Applet applet = this.applet;
        final sLayoutInfo layout_info = this.layout_info;
        final int WEST_PAD = 0;

        // Pile 0 keeps the same x it was given in the constructor.
        layout_info.GetPileInfo(0).SetPixelXY
        (732805820, 0);

        if(applet.layout_right_adjustify)
        {
            //Now move the right side piles into place.
            layout_info.GetPileInfo(1).SetPixelXY
            (8000 - 1000, 0);

            for(int i =2; i<9; ++i)
            {
                layout_info.GetPileInfo(i).SetPixelXY
                (WEST_PAD + (i-2)*1000, 0);
            }

        }
        else
        {
            for(int i =1; i<9; ++i)
            {
                layout_info.GetPileInfo(i).SetPixelXY
                (WEST_PAD + (i-1)*1000, 0);
            }

        }
    }



};
