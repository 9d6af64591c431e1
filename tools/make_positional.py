#!/usr/bin/env python3
"""Builds src/main/assets/positional_data__general.bin from tools/positional_data__general.txt.

    python3 tools/make_positional.py

The file is little-endian 32-bit ints, as GS60_Applet.PositionalData_ReloadPossiblyNewFile__
EngineUseOnly reads it: token, modifier, number of values N, parameter, then four sets of N values
(landscape, landscape with banner, portrait, portrait with banner), each value position << 8 | flags.
"""
import os
import struct

HERE = os.path.dirname(os.path.abspath(__file__))
values = {}
for line in open(os.path.join(HERE, 'positional_data__general.txt')):
    line = line.strip()
    if line and not line.startswith('#'):
        index, value, flags = (int(v) for v in line.split('|'))
        values[index] = (value << 8) | flags
count = max(values) + 1
row = [values.get(i, 0) for i in range(count)]
with open(os.path.join(HERE, '..', 'src', 'main', 'assets', 'positional_data__general.bin'), 'wb') as f:
    f.write(struct.pack('<4i', 0, 0, count, 0))
    for _ in range(4):
        f.write(struct.pack('<%di' % count, *row))
