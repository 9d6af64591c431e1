#!/usr/bin/python3
"""Writes the placeholder art into src/main/assets/: plain shapes and words, sized and cut into
cells the way the code cuts them, and the .fnt fonts (copies of Debian's DejaVu fonts).
Needs python3-pil and fonts-dejavu-core.  Run from the repository root: /usr/bin/python3 tools/make_art.py"""
import os, shutil
from PIL import Image, ImageDraw, ImageFont

OUT = 'src/main/assets'
DV = '/usr/share/fonts/truetype/dejavu/'
os.makedirs(OUT, exist_ok=True)

def font(px, bold=True):
    return ImageFont.truetype(DV + ('DejaVuSans-Bold.ttf' if bold else 'DejaVuSans.ttf'), px)

def text(d, box, s, color=(255, 255, 255), px=None, anchor='mm'):
    """Writes s centred in box (x0, y0, x1, y1), shrinking the size until it fits."""
    x0, y0, x1, y1 = box
    px = px or int((y1 - y0) * 0.6)
    while px > 6:
        f = font(px)
        l, t, r, b = d.textbbox((0, 0), s, font=f)
        if r - l <= (x1 - x0) * 0.92 and b - t <= (y1 - y0) * 0.9:
            break
        px -= 1
    d.text(((x0 + x1) / 2, (y0 + y1) / 2), s, font=font(px), fill=color, anchor=anchor)

def save(name, im):
    path = os.path.join(OUT, name)
    if name.endswith('.jpg'):
        im.convert('RGB').save(path, quality=60)
    else:
        im.save(path, optimize=True)

def box(w, h, fill, edge=None, word=None, fg=(255, 255, 255), radius=None):
    """A rounded box: fill, a 3 px edge, an optional word."""
    im = Image.new('RGBA', (w, h), (0, 0, 0, 0))
    d = ImageDraw.Draw(im)
    r = min(w, h) // 4 if radius is None else radius
    d.rounded_rectangle((0, 0, w - 1, h - 1), r, fill=fill, outline=edge, width=3 if edge else 0)
    if word:
        text(d, (0, 0, w, h), word, fg)
    return im

def strip(cells, cw, ch, draw, rows=1):
    """cells per row by rows, each cw x ch, draw(d, index, (x0, y0, x1, y1))."""
    im = Image.new('RGBA', (cw * cells, ch * rows), (0, 0, 0, 0))
    d = ImageDraw.Draw(im)
    for j in range(rows):
        for i in range(cells):
            draw(d, j * cells + i, (i * cw, j * ch, (i + 1) * cw, (j + 1) * ch))
    return im

def cell_box(fill, word, fg=(255, 255, 255), edge=None):
    def draw(d, i, b):
        f = fill(i) if callable(fill) else fill
        w = word(i) if callable(word) else word
        d.rounded_rectangle((b[0] + 1, b[1] + 1, b[2] - 2, b[3] - 2), (b[3] - b[1]) // 5, fill=f, outline=edge, width=2 if edge else 0)
        if w:
            text(d, b, w, fg)
    return draw

def glyph(s, color, bg=None):
    def draw(d, i, b):
        if bg:
            d.rounded_rectangle((b[0] + 1, b[1] + 1, b[2] - 2, b[3] - 2), (b[3] - b[1]) // 5, fill=bg)
        text(d, b, s[i] if isinstance(s, (list, tuple)) else s, color, px=int((b[3] - b[1]) * 0.8))
    return draw

WHITE, BLACK, RED = (255, 255, 255), (20, 20, 20), (200, 20, 20)
GOLD, NAVY, GREEN = (222, 170, 40), (30, 50, 120), (20, 110, 50)
PALETTE = [(40, 80, 170), (170, 40, 40), (40, 130, 60), (120, 50, 150), (200, 110, 20), (30, 130, 140), (90, 90, 90), (150, 120, 40)]
GAMES = ['Klondike', 'Spider', 'FreeCell', 'Pyramid', 'TriPeaks', 'Chinese', 'Kings Corners', 'Scorpion',
         'Yukon', 'Golf', 'Canfield', 'Vanishing Cross', 'Russian', 'Harp', 'Spiderette', 'Poker']

# ---- fonts: each .fnt is a copy of a DejaVu TrueType font
for name, src in [('title', 'DejaVuSerif-Bold'), ('menu', 'DejaVuSerifCondensed-Bold'), ('header', 'DejaVuSerif-Bold'),
                  ('text', 'DejaVuSerifCondensed'), ('small', 'DejaVuSerifCondensed'), ('reg_menu', 'DejaVuSerifCondensed')]:
    shutil.copyfile(DV + src + '.ttf', os.path.join(OUT, 'g_font_%s.fnt' % name))

# ---- cards: the shadow's size is the face cell size; faces are 7 x 2 grids of ranks per suit
CW, CH = 72, 100
RANKS = ['A', '2', '3', '4', '5', '6', '7', '8', '9', '10', 'J', 'Q', 'K']
for k, (suit, col) in enumerate([('\u2663', BLACK), ('\u2666', RED), ('\u2665', RED), ('\u2660', BLACK)]):
    def face(d, i, b, suit=suit, col=col):
        if i >= 13:
            return
        d.rounded_rectangle((b[0], b[1], b[2] - 1, b[3] - 1), 7, fill=WHITE, outline=(60, 60, 60), width=2)
        d.text((b[0] + 4, b[1] + 1), RANKS[i] + suit, font=font(28), fill=col)
        text(d, (b[0], b[1] + 36, b[2], b[3] - 4), RANKS[i] + suit, col, px=34)
    save('cf_1%s.png' % 'abcd'[k], strip(7, CW, CH, face, rows=2))
save('cs.png', box(CW, CH, (0, 0, 0, 90), radius=7))
# backs and tables 1-3 take the colour of their names in text_builtin_store_eng.txt (card back 5000 + n,
# table n): backs Classic Blue, Red Stripes, Gold Diamonds; tables Green Felt, Blue Table, Red Table
BACKS = {3: GOLD}
TABLES = {1: GREEN, 2: NAVY, 3: (120, 25, 25), 255: (25, 100, 45)}
for n in list(range(1, 9)) + [255]:
    c = BACKS.get(n, PALETTE[(n - 1) % 8])
    back = box(CW, CH, c, WHITE, radius=7)
    d = ImageDraw.Draw(back)
    d.rectangle((10, 10, CW - 11, CH - 11), outline=WHITE, width=2)
    if n <= 8:
        save('cb_%d.png' % n, back)
        save('cb28x39_%d.png' % n, back.resize((28, 39)))
        save('rs_preview_%d.jpg' % (5000 + n), back)
    table = Image.new('RGB', (1024, 1024), TABLES.get(n, tuple(x // 2 for x in c)))
    save('table_%d.jpg' % n, table)
    save('table_%d.png' % n, table)
    save('rs_preview_%d.jpg' % (4000 + n), table.resize((96, 96)))
save('glow.png', box(CW + 18, CH + 18, (255, 230, 60, 70), (255, 230, 60, 200), radius=12))
save('hand.png', strip(1, 32, 32, glyph('\u261b', WHITE)))
save('pile_numbers.png', strip(4, 36, 36, glyph([str(i) for i in range(10)] + ['10', 'J', 'Q', 'K', 'A', ''], (255, 255, 255, 160)), rows=4))
for s, g in [('heart', '\u2665'), ('spade', '\u2660'), ('diamond', '\u2666'), ('club', '\u2663')]:
    save('suit_small_%s.png' % s, strip(1, 36, 36, glyph(g, (255, 255, 255, 170))))
save('fliparrow.png', strip(1, 36, 36, glyph('\u21bb', (255, 255, 255, 200))))
save('tutorial_arrow.png', strip(4, 48, 48, glyph(['\u2b07', '\u2b05', '\u2b06', '\u27a1'], (255, 60, 200))))
save('sparkle_anim.png', strip(5, 16, 16, lambda d, i, b: d.ellipse((b[0] + i, b[1] + i, b[2] - 1 - i, b[3] - 1 - i), fill=(255, 240, 120))))
save('fireworks.png', strip(4, 16, 16, lambda d, i, b: d.ellipse((b[0] + i * 2, b[1] + i * 2, b[2] - 1 - i * 2, b[3] - 1 - i * 2), fill=WHITE)))

# ---- game screen: softbuttons (Back, Menu, OK, Cancel, Undo), HUD box and digits
save('menu_sb.png', strip(5, 96, 48, cell_box([NAVY, GREEN, (40, 120, 40), (140, 40, 40), (120, 80, 20)].__getitem__, ['Back', 'Menu', 'OK', 'Cancel', 'Undo'].__getitem__, edge=WHITE)))
save('menu_ok.png', box(96, 48, (40, 120, 40), WHITE, 'OK'))
save('hud.png', box(30, 30, (0, 0, 0, 150), (255, 255, 255, 180), radius=8))
save('hud_numbers.png', strip(13, 16, 24, glyph([str(i) for i in range(10)] + [':', ' ', '-'], WHITE)))
save('win.png', box(300, 120, (30, 120, 50, 235), GOLD, 'You Win!'))
save('lose.png', box(300, 120, (120, 30, 30, 235), GOLD, 'Game Over'))
save('help_avatar.png', box(64, 64, (60, 110, 190), WHITE, 'Help', radius=32))

# ---- splash screens
for name, w, h, c, word in [('s_mobdlx.png', 240, 400, (40, 40, 90), 'Presents'), ('s_title_bg.png', 480, 800, GREEN, 'Solitaire'),
                            ('gs60logo.png', 200, 100, (90, 90, 90), 'Engine')]:
    im = Image.new('RGBA', (w, h), c)
    text(ImageDraw.Draw(im), (0, h // 3, w, h // 2), word)
    save(name, im)

# ---- menus: background, frame, falling suits, title, nine-slice bars and buttons (edges are thirds)
save('menu_bg.png', Image.new('RGB', (320, 480), (18, 80, 40)))
fr = Image.new('RGBA', (48, 48), (0, 0, 0, 0))
ImageDraw.Draw(fr).rounded_rectangle((0, 0, 47, 47), 12, outline=GOLD, width=6)
save('menu_frame.png', fr)
for i, g in enumerate(['\u2660', '\u2665', '\u2666', '\u2663']):
    save('menu_bg_obj%d.png' % (i + 1), strip(1, 24, 24, glyph(g, (255, 255, 255, 70))))
save('menu_title.png', box(300, 90, (0, 0, 0, 0), None, 'Solitaire', GOLD))
save('menu_title_sm.png', box(300, 60, (0, 0, 0, 0), None, 'Solitaire', GOLD))
BARS = {1: (230, 160, 30), 2: (40, 60, 140), 3: (245, 245, 235), 4: (255, 240, 160), 5: (230, 160, 30), 6: (40, 60, 140),
        7: (20, 120, 120), 8: (60, 190, 170), 9: (70, 70, 80), 10: (40, 140, 60), 11: (230, 110, 30), 12: (100, 40, 120),
        13: (40, 90, 170), 14: (230, 160, 30)}
for n, c in BARS.items():
    save('menu_bar%d.png' % n, box(48, 48, c, (255, 255, 255, 200), radius=12))
for n, c in enumerate([(40, 80, 170), (90, 140, 230), (40, 130, 60), (90, 190, 110), (160, 40, 40), (220, 90, 90)]):
    save('menu_bbutton%d.png' % (n + 1), box(36, 36, c, WHITE, radius=10))
for name, c in [('menu_text_bg.png', (250, 245, 225, 235)), ('menu_scorebar.png', (20, 20, 40, 200)), ('menu_sharebox.png', (240, 240, 250)),
                ('menu_rcbar_bg.png', (20, 20, 40, 200)), ('menu_freebar.png', (40, 140, 60)), ('text_frame.png', (245, 235, 205)),
                ('text_key.png', (220, 220, 230)), ('text_entry.png', WHITE), ('menu_wheelarrow.png', (220, 40, 40))]:
    save(name, box(36 if name != 'text_frame.png' else 30, 36 if name != 'text_frame.png' else 30, c, (60, 60, 60), radius=8))
for f in range(6):
    save('menu_rcbar_%d.png' % f, box(36, 36, (60, 60, 90, 220) if f == 0 else (200, 160 + f * 15, 40, 230), GOLD, radius=8))
save('menu_checked.png', strip(2, 32, 32, lambda d, i, b: (d.rectangle((b[0] + 3, b[1] + 3, b[2] - 4, b[3] - 4), fill=WHITE, outline=BLACK, width=2),
                                                          i and text(d, b, '\u2714', (0, 140, 40)))))
ICONS = {0: 'Play', 2: 'Shop', 3: 'Set', 5: 'f', 9: 'Top', 20: 'New', 21: 'More', 22: 'Tw'}
save('menu_icons.png', strip(27, 40, 40, cell_box(lambda i: PALETTE[i % 8], lambda i: ICONS.get(i, str(i)))))
save('menu_v_arrows.png', strip(2, 40, 24, lambda d, i, b: text(d, b, '\u25b2\u25bc'[i % 2], GOLD if i >= 2 else WHITE), rows=2))
save('menu_h_arrows.png', strip(2, 40, 60, lambda d, i, b: text(d, b, '\u25c0\u25b6'[i % 2], GOLD if i >= 2 else WHITE), rows=2))
save('location_pips.png', strip(2, 16, 16, lambda d, i, b: d.ellipse((b[0] + 3, b[1] + 3, b[2] - 4, b[3] - 4), fill=WHITE if i == 0 else (120, 120, 120))))
save('menu_bigdigits.png', strip(11, 24, 36, glyph([str(i) for i in range(10)] + ['C'], GOLD)))
save('small_digits.png', strip(14, 12, 18, glyph([str(i) for i in range(10)] + [',', '.', '$', ' '], WHITE)))
save('rc_icon_small.png', box(24, 24, GOLD, None, 'C', BLACK, radius=12))
save('currency_reward_credits.png', box(24, 24, GOLD, None, 'C', BLACK, radius=12))
save('menu_text_labels.png', strip(1, 120, 24, lambda d, i, b: text(d, b, ['Score', 'Best', 'Total', 'FREE'][i], GOLD), rows=4))
save('sync_score.png', box(100, 40, (40, 90, 170), WHITE, 'Sync scores'))
save('16upsell.png', box(240, 80, (150, 40, 40), GOLD, 'All 16 games'))
for p, g in enumerate(GAMES):
    save('preview_%d.png' % p, box(200, 150, (30, 90, 50), WHITE, g))
save('menu_playbuttons.png', strip(2, 160, 100, cell_box(lambda i: (GOLD if i >= 2 else NAVY), (['Daily Deals', 'Play'] * 2).__getitem__, edge=WHITE), rows=2))
save('menu_playbuttons_h.png', strip(2, 240, 70, cell_box(lambda i: (GOLD if i >= 2 else NAVY), (['Daily Deals', 'Play'] * 2).__getitem__, edge=WHITE), rows=2))

# ---- daily deals, leaderboards, store
save('menu_dealgames.png', strip(1, 200, 40, lambda d, i, b: text(d, b, ['Klondike', 'Pyramid', 'TriPeaks'][i], WHITE), rows=3))
save('menu_dealpreviews.png', strip(1, 40, 30, cell_box(lambda i: PALETTE[i], ['Klondike', 'Pyramid', 'TriPeaks', 'More'].__getitem__), rows=4))
save('dd_numbers.png', strip(5, 40, 40, glyph([str(i + 1) for i in range(5)], WHITE, NAVY)))
save('dd_icons.png', strip(2, 40, 40, cell_box([(200, 60, 40), (60, 140, 60)].__getitem__, ['NEW', '\u2714'].__getitem__)))
save('menu_rankcircle.png', box(40, 40, (40, 90, 170), WHITE, radius=20))
save('menu_vipstar.png', strip(2, 32, 32, glyph(['\u2606', '\u2605'], GOLD)))
save('menu_sale.png', box(64, 32, (220, 30, 30), WHITE, 'SALE'))
save('menu_trophy.png', box(48, 48, GOLD, None, '\u2605', WHITE, radius=24))
save('menu_report.png', box(120, 32, (160, 40, 40), WHITE, 'Report'))
save('rs_preview_card_frame.png', box(96, 128, (0, 0, 0, 0), GOLD, radius=8))
# cells by the store items' thumbnail index (row + 3): Classic Blue, Green Felt, Red Stripes, Blue Table, Gold Diamonds, Red Table
THUMBS = [PALETTE[0], TABLES[1], PALETTE[1], TABLES[2], BACKS[3], TABLES[3]]
save('builtin_thumbnails.jpg', strip(8, 64, 64, cell_box(lambda i: THUMBS[i] if i < 6 else PALETTE[i % 8], lambda i: '#%d' % i), rows=4))
save('dl_thumbnails_1.jpg', strip(8, 64, 64, cell_box(lambda i: PALETTE[(i + 3) % 8], lambda i: 'D%d' % i), rows=5))

# ---- bonus wheel: 5 colours x (normal, lit) squares, a 3-frame window, digits, streaks
save('menu_wheelsquares.png', strip(5, 80, 40, cell_box(lambda i: PALETTE[i % 5] if i < 5 else GOLD, None), rows=2))
def wheel_frame(d, i, b):
    d.rectangle((b[0], b[1], b[2] - 1, b[3] - 1), outline=(GOLD, (255, 210, 80), (180, 130, 20))[i], width=6)
save('menu_wheelframe.png', strip(3, 100, 200, wheel_frame))
save('menu_wheeldigits.png', strip(10, 16, 24, glyph([str(i) for i in range(10)], WHITE)))
save('menu_wheelspin.png', box(120, 48, (200, 40, 40), WHITE, 'SPIN'))
save('menu_wheelcoin.png', box(40, 40, GOLD, None, 'C', BLACK, radius=20))
save('wheel_streak_sm.png', strip(4, 40, 40, cell_box(lambda i: (90, 90, 90) if i < 4 else GOLD, lambda i: 'D%d' % (i % 4 + 1)), rows=2))
save('wheel_streak_lg.png', strip(4, 120, 40, cell_box(GOLD, lambda i: 'x%d' % (i + 1), BLACK)))

# ---- social and ads
for n in range(1, 12):
    save('fb_feed_icon_%d.png' % n, box(64, 64, PALETTE[n % 8], WHITE, 'Feed %d' % n))
save('fb_feed_icon_glow.png', box(96, 96, (255, 230, 80, 120), None, radius=48))
save('fb_empty_pic_square.png', box(50, 50, (150, 150, 150), None, '?', radius=0))
for n in (1, 2):
    save('ad_mgr__banner__no_net_%d.png' % n, box(320, 50, PALETTE[n], WHITE, 'House ad %d' % n, radius=0))
