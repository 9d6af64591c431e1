#!/bin/sh
# Builds the plain tones GS60_SoundMgr loads (src/main/assets/*.wav, menu_music.ogg) with sox.
# Effects are tiny 8 kHz 8-bit mono .wav files (SoundPool). The menu music is an .ogg of at least
# 100,000 bytes, the size GS60_SoundMgr.Load hands to the MediaPlayer, which Sound_Process loops.
set -e
cd "$(dirname "$0")/../src/main/assets"
tone() { sox -n -r 8000 -c 1 -b 8 -e unsigned-integer "$1.wav" synth "$3" $2 vol 0.5 fade 0 "$3" 0.02; }
tone menuback   "sine 440-330"  0.12
tone menuselect "sine 660-880"  0.1
tone cardselect "sine 1000"     0.05
tone movebad    "square 180"    0.15
tone movegood   "sine 523-784"  0.1
tone moveundo   "sine 600-400"  0.1
tone movehome   "sine 784-1046" 0.12
tone victory1   "sine 523-1046" 0.5
tone victory2   "sine 659-1318" 0.5
tone victory3   "sine 392-784"  0.5
tone victory4   "sine 440-880"  0.5
sox -n -r 22050 -c 1 -C 10 menu_music.ogg synth 17 sine 262 sine 330 vol 0.3 fade 0.5 17 0.5
