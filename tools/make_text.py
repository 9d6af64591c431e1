#!/usr/bin/env python3
"""Builds the string tables GS60_ExternalText reads from the plain row lists beside this script.

    python3 tools/make_text.py

writes src/main/assets/huffman_data_eng.bin (the Huffman table) and text_global_eng.bin,
text_builtin_mktg_update_eng.bin, text_builtin_store_eng.bin (the rows, coded with that table).

Row list format: "N|text" is row N, "|text" the row after the previous one, "N-M|text" rows N to M;
lines starting with '#' and blank lines are skipped; rows not listed are empty.

Huffman table (as GS60_Applet.Huffman_* walk it): 10 bits entry_size, then the tree in preorder,
every node entry_size + 1 bits: a leaf is 1 and its character, an inner node is 0 and the number of
nodes in its left subtree. A 0 bit in a row's code goes left, a 1 bit right. Character 0 ends a row.

Text file: 2 bytes big-endian row count, then per row 4 bytes big-endian bit offset of its code
from the start of the file, then the codes.
"""
import heapq
import os
import sys

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(HERE, '..', 'src', 'main', 'assets')
FILES = ['text_global_eng', 'text_builtin_mktg_update_eng', 'text_builtin_store_eng']


def read_rows(path):
    rows = {}
    prev = -1
    for lineno, line in enumerate(open(path, encoding='utf-8').read().split('\n'), 1):
        if not line or line.startswith('#'):
            continue
        key, sep, text = line.partition('|')
        if not sep:
            sys.exit('%s:%d: no "|"' % (path, lineno))
        if key == '':
            first = last = prev + 1
        elif '-' in key:
            first, last = (int(k) for k in key.split('-'))
        else:
            first = last = int(key)
        for row in range(first, last + 1):
            if row in rows:
                sys.exit('%s:%d: row %d given twice' % (path, lineno, row))
            rows[row] = text
        prev = last
    return [rows.get(r, '') for r in range(max(rows) + 1)]


def build_tree(freq):
    heap = [(f, i, c) for i, (c, f) in enumerate(sorted(freq.items()))]
    heapq.heapify(heap)
    order = len(heap)
    while len(heap) > 1:
        f1, _, a = heapq.heappop(heap)
        f2, _, b = heapq.heappop(heap)
        heapq.heappush(heap, (f1 + f2, order, (a, b)))
        order += 1
    return heap[0][2]


def size(node):
    return 1 if isinstance(node, int) else 1 + size(node[0]) + size(node[1])


class Bits:
    def __init__(self):
        self.bits = []

    def put(self, value, n):
        self.bits.extend((value >> (n - 1 - i)) & 1 for i in range(n))

    def to_bytes(self):
        b = self.bits + [0] * (-len(self.bits) % 8)
        return bytes(int(''.join(map(str, b[i:i + 8])), 2) for i in range(0, len(b), 8))


def main():
    tables = [read_rows(os.path.join(HERE, name + '.txt')) for name in FILES]
    freq = {0: 0}
    for rows in tables:
        for text in rows:
            freq[0] += 1
            for ch in text:
                freq[ord(ch)] = freq.get(ord(ch), 0) + 1
    tree = build_tree(freq)
    entry_size = max(max(freq).bit_length(), size(tree).bit_length(), 1)

    table = Bits()
    table.put(entry_size, 10)
    codes = {}

    def emit(node, path):
        if isinstance(node, int):
            table.put(1, 1)
            table.put(node, entry_size)
            codes[node] = path
        else:
            table.put(0, 1)
            table.put(size(node[0]), entry_size)
            emit(node[0], path + [0])
            emit(node[1], path + [1])
    emit(tree, [])
    os.makedirs(ASSETS, exist_ok=True)
    with open(os.path.join(ASSETS, 'huffman_data_eng.bin'), 'wb') as f:
        f.write(table.to_bytes())

    for name, rows in zip(FILES, tables):
        header = (2 + 4 * len(rows)) * 8
        body = Bits()
        offsets = []
        for text in rows:
            offsets.append(header + len(body.bits))
            for ch in text + '\0':
                body.bits.extend(codes[ord(ch)])
        with open(os.path.join(ASSETS, name + '.bin'), 'wb') as f:
            f.write(len(rows).to_bytes(2, 'big'))
            for off in offsets:
                f.write(off.to_bytes(4, 'big'))
            f.write(body.to_bytes())


if __name__ == '__main__':
    main()
